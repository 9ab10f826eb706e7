/*
 * Numeric operand of an expression, stored as a float and printed through Helpers.fmt.
 */
package com.quarerex.mycalc.primitives;

import com.quarerex.mycalc.Helpers;

public class Number extends CalcObject {

    private float m_Number;

    /**
     * Every other constructor chains here first, so m_type is always NUMBER.
     */
    public Number(){
        m_Number = .0f;
        m_type = ObjectType.NUMBER;
    }

    public Number(float number) {
        this();
        m_Number = number;
    }

    public Number(double number){
        this();
        m_Number = (float) number;
    }

    public Number(int number){
        this();
        m_Number = number;
    }

    /**
     * Throws NumberFormatException on text it cannot parse; NaN or infinite text leaves the value
     * at 0.
     */
    public Number(String number){
        this();

        float tmp = Float.parseFloat(number);
        if(Float.isNaN(tmp) || Float.isInfinite(tmp))
            return;
        m_Number = tmp;
    }

    @Override
    public ObjectType getObjectType() {
        return m_type;
    }

    @Override
    public String toString() {
        return Helpers.fmt(m_Number);
    }

    public float getNumber() {
        return m_Number;
    }

    public void setNumber(float number) {
        m_Number = number;
    }

    public void setNumber(double number){
        m_Number = (float) number;
    }

    public void setNumber(int number){
        m_Number = number;
    }

    /**
     * Unlike the constructor, NaN or infinite text keeps the current value rather than resetting
     * it to 0.
     */
    public void setNumber(String number){
        float tmp = Float.parseFloat(number);
        if(Float.isNaN(tmp) || Float.isInfinite(tmp))
            return;
        m_Number = tmp;
    }
}
