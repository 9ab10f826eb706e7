/*
 * The four operators; Calculator runs DIVIDE and MULTIPLY before ADD and SUBTRACT.
 */
package com.quarerex.mycalc.primitives;

public enum OperationType {
    ADD,
    SUBTRACT,
    MULTIPLY,
    DIVIDE,
}
