/*
 * Kind tag Calculator checks before casting an item to Number or Operation.
 */
package com.quarerex.mycalc.primitives;

public enum ObjectType {
    NUMBER,
    OPERATION,
}
