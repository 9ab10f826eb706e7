/*
 * Checks Calculator on its own: numbers go in as strings and operators as OperationType values,
 * calculate() returns a float, and toString() renders the queued list. The tests cover evaluation
 * order, the dropping of items in the wrong place, and missing operands.
 */
package com.quarerex.mycalc.primitives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules of the calculation list that the keypad's jobs rest on.
 */
public class CalculatorTest {

    @Test
    public void operatorsOfOnePassApplyLeftToRight() {
        Calculator calculator = new Calculator();
        calculator.addNumber("8");
        calculator.addOperation(OperationType.DIVIDE);
        calculator.addNumber("2");
        calculator.addOperation(OperationType.MULTIPLY);
        calculator.addNumber("4");
        // Applied left to right: 8 ÷ 2 = 4, then 4 × 4 = 16, not 8 ÷ 8 = 1.
        assertEquals(16f, calculator.calculate(), 0f);
    }

    @Test
    public void misplacedItemsAreDropped() {
        Calculator calculator = new Calculator();
        // An operator with no number before it is dropped.
        calculator.addOperation(OperationType.ADD);
        assertTrue(calculator.isEmpty());

        calculator.addNumber("2");
        // A second number in a row is dropped, and so is a second operator, which leaves "2 + ".
        calculator.addNumber("3");
        calculator.addOperation(OperationType.ADD);
        calculator.addOperation(OperationType.MULTIPLY);
        assertEquals("2 + ", calculator.toString());
    }

    @Test
    public void missingRightOperandCountsAsZero() {
        Calculator calculator = new Calculator();
        calculator.addNumber("2");
        calculator.addOperation(OperationType.MULTIPLY);
        // The missing right operand counts as 0, so 2 × 0 = 0.
        assertEquals(0f, calculator.calculate(), 0f);
    }

    @Test
    public void loneNumberIsItsOwnResult() {
        Calculator calculator = new Calculator();
        calculator.addNumber("7");
        assertEquals(7f, calculator.calculate(), 0f);
    }
}
