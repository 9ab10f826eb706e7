/*
 * Base of calculation items; subclasses set m_type to tell numbers from operations.
 */
package com.quarerex.mycalc.primitives;

public abstract class CalcObject {

    protected ObjectType m_type;

    protected void setObjectType(ObjectType type){
        m_type = type;
    }

    public abstract ObjectType getObjectType();
}
