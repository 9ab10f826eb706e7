/*
 * Binary operator item: holds an OperationType, renders it with surrounding spaces for the
 * expression display, and applies it to two Numbers in execute.
 */
package com.quarerex.mycalc.primitives;

public class Operation extends CalcObject {

    private OperationType m_operation;

    /**
     * ADD is the default, which the String constructor keeps for any symbol other than + - * /.
     */
    public Operation(){
        m_operation = OperationType.ADD;
        m_type = ObjectType.OPERATION;
    }

    public Operation(OperationType operation){
        this();
        m_operation = operation;
    }

    /**
     * Copies only the operator type; m_type comes from this().
     */
    public Operation(Operation operation){
        this();
        m_operation = operation.m_operation;
    }

    public Operation(String operation){
        this();

        switch(operation){
            case "+":
                m_operation = OperationType.ADD;
                break;

            case "-":
                m_operation = OperationType.SUBTRACT;
                break;

            case "*":
                m_operation = OperationType.MULTIPLY;
                break;

            case "/":
                m_operation = OperationType.DIVIDE;
                break;
        }
    }

    @Override
    public String toString() {
        switch(m_operation){
            case ADD:
                return " + ";

            case SUBTRACT:
                return " - ";

            case MULTIPLY:
                // Renders × and ÷ for display rather than the * and / that the String constructor
                // accepts.
                return " " + '\u00D7' + " ";

            case DIVIDE:
                return " " + '\u00F7' + " ";

        }
        return null;
    }

    @Override
    public ObjectType getObjectType() {
        return m_type;
    }

    public OperationType getOperationType(){
        return m_operation;
    }

    /**
     * Replaces the operator in place; the item's kind stays OPERATION.
     */
    public void changeOperationTo(OperationType operation){
        m_operation = operation;
    }

    /**
     * Computes a op b in operand order, e.g. SUBTRACT with 7 and 2 gives 5; float division by zero
     * yields infinity or NaN instead of throwing.
     */
    public float execute(Number a, Number b){
        switch(m_operation){
            case ADD:
                return a.getNumber() + b.getNumber();

            case SUBTRACT:
                return a.getNumber() - b.getNumber();

            case MULTIPLY:
                return a.getNumber() * b.getNumber();

            case DIVIDE:
                return a.getNumber() / b.getNumber();
        }
        return 0.0f;
    }
}
