/*
 * Holds an infix expression as a list that alternates numbers and operations, built through
 * addNumber and addOperation and evaluated by calculate. The add methods silently drop input that
 * would break the alternation, so the list always starts with a number and ends with at most one
 * operation. calculate reduces the list in place in two passes, divide and multiply first, then
 * add and subtract, leaving the result as the list's only number so later operations chain onto
 * it. reset clears everything, and toString renders the expression plus " = result" once calculate
 * has run on a non-empty list.
 */
package com.quarerex.mycalc.primitives;

import com.quarerex.mycalc.Helpers;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

public class Calculator {

    /**
     * Last value from calculate; toString shows it only while hasResult is true.
     */
    private float result = .0f;
    private boolean hasResult = false;

    private LinkedList<CalcObject> m_list;
    /**
     * Set by calculate from the rightmost operation before reduction; keeps its old value if the
     * list holds none, and is null after reset.
     */
    private OperationType lastOperation;

    public Calculator(){
        m_list = new LinkedList<>();
    }

    @Override
    public String toString() {
        String tmp = "";
        Iterator<CalcObject> iter = m_list.iterator();

        while(iter.hasNext()){
            tmp += iter.next().toString();
        }
        if(hasResult){
            tmp += " = " + Helpers.fmt(result);
        }

        return tmp;
    }

    /**
     * Appends only when the list is empty or ends in an operation, so a second number in a row is
     * dropped, not merged; Float.parseFloat inside Number throws on text it cannot parse.
     */
    public void addNumber(String number){
        if(m_list.isEmpty()){
            m_list.add(new Number(number));
        } else{
            CalcObject tmp = m_list.get(m_list.size() - 1);
            if(tmp.getObjectType() == ObjectType.OPERATION){
                m_list.add(new Number(number));
            }
        }
    }

    /**
     * Goes through the text form from Helpers.fmt, so the stored value is whatever that text
     * parses back to.
     */
    public void addNumber(float num){
        addNumber(Helpers.fmt(num));
    }

    /**
     * Ignored on an empty list or right after another operation, so an operation can never lead or
     * repeat; entering + then × keeps the +.
     */
    public void addOperation(OperationType oprtype){
        if( ! m_list.isEmpty() ){
            CalcObject tmp = m_list.get(m_list.size() - 1);
            if(tmp.getObjectType() == ObjectType.NUMBER){
                m_list.add(new Operation(oprtype));
            }
        }
    }

    public boolean isEmpty(){
        return m_list.isEmpty();
    }

    public OperationType getLastOperation(){
        return lastOperation;
    }

    /**
     * Walks backward so the rightmost operation wins; must run before process deletes the
     * operations it evaluates.
     */
    private void updateLastOperation(){
        ListIterator<CalcObject> leIter = m_list.listIterator(m_list.size());

        while(leIter.hasPrevious()){

            CalcObject tmp = leIter.previous();
            if(tmp.getObjectType() == ObjectType.OPERATION){
                lastOperation = ((Operation) tmp).getOperationType();
                break;
            }
        }
    }

    public void reset(){
        m_list.clear();

        lastOperation = null;
        result = .0f;
        hasResult = false;
    }

    /**
     * Standalone helper that leaves the list untouched; negative input gives NaN from Math.sqrt.
     */
    public float calculateSqrt(float number){

        return (float) Math.sqrt(number);
    }

    /**
     * Returns number squared, e.g. 3 gives 9; the list is untouched.
     */
    public float calculateExp(float number){

        return (number * number);
    }

    /**
     * Returns percent of number, e.g. number 50 and percent 20 give 0.2 × 50 = 10.
     */
    public float calculatePercent(float number, float percent){

        return ((percent / 100.0f) * number);
    }

    public float calculate(){

        updateLastOperation();

        if( ! m_list.isEmpty() ){

            // A lone number is the result itself; process() would find no operation and give 0.
            result = ((Number) m_list.getFirst()).getNumber();

            // Example 2 + 3 × 4: this pass turns [2,+,3,×,4] into [2,+,12] and the next into [14].
            // A pass that matches nothing returns 0, which the second pass then overwrites.
            if(m_list.size() > 1){
                result = process(new OperationType[]{OperationType.DIVIDE, OperationType.MULTIPLY});
            }

            // Skipped when the first pass already left a single number; the reduced list is kept,
            // so the result stays as its only element.
            if(m_list.size() > 1){
                result = process(new OperationType[]{OperationType.ADD, OperationType.SUBTRACT});
            }
            hasResult = true;

        } else{

            // Nothing was entered, so result keeps its old value but toString stops showing it.
            hasResult = false;
        }
        return result;
    }

    /**
     * Run through every object in the calculation, finds the operands of an operation and replaces them with the result
     */
    private float process(OperationType[] operations){

        // Ends as the value of the last operation reduced, or 0 if none matched.
        float res = .0f;
        ListIterator<CalcObject> leIter = m_list.listIterator();

        while(leIter.hasNext()){
            CalcObject tmp = leIter.next();

            if(checkIfPriorityOperation(tmp, operations)){
                // Index of the operation just returned by next(); it is at least 1 because
                // addOperation never lets an operation lead.
                int index = leIter.previousIndex();
                CalcObject leftOperand = m_list.get(index - 1);
                CalcObject rightOperand;
                boolean hasRightOperand = leIter.hasNext();

                if(hasRightOperand) {
                    //(2) (*) (3)  -> value, operation, value
                    rightOperand = m_list.get(index + 1);
                } else{
                    //(2) (+)      -> value, operation; missing value counts as 0
                    rightOperand = new Number(0);
                }

                res = ((Operation) tmp).execute((Number)leftOperand, (Number)rightOperand);

                //  put result as a new value in place of operation
                m_list.set(index, new Number(res));

                //  remove unneeded objects
                if(hasRightOperand) {
                    m_list.remove(index + 1);
                }
                // Removing the right operand first keeps index - 1 pointing at the left operand.
                m_list.remove(index - 1);
                // The list was changed directly, so the old iterator is stale; restarting from the
                // head also evaluates operations of equal priority left to right, e.g. 8 ÷ 2 × 2
                // gives 8.
                leIter = m_list.listIterator();
            }
        }

        return res;
    }

    /**
     * True only for an Operation whose type is in operations; a Number always gives false.
     */
    private boolean checkIfPriorityOperation(CalcObject object, OperationType ... operations){

        if(object.getObjectType() == ObjectType.OPERATION){
            for(OperationType op : operations){
                if( ((Operation)object).getOperationType() == op){
                    return true;
                }
            }
        }
        return false;
    }
}
