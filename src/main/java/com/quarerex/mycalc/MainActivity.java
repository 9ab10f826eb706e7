/*
 * Drives a calculator screen where each button handler edits the main display text or passes it to
 * a Calculator that queues operands and operations. Operator buttons push the displayed number and
 * an OperationType, reset the display to "0" and show the pending expression in the second
 * display. Equals appends the last number, evaluates the expression and resets the queue. A
 * trailing "%" marks a percent entry that only equals consumes, and several handlers do nothing
 * while it is shown. A static memory value, changed by MC, M+ and M-, drives the memory label and
 * the enabled state of the MC and MR buttons.
 */
package com.quarerex.mycalc;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quarerex.mycalc.primitives.Calculator;
import com.quarerex.mycalc.primitives.OperationType;

public class MainActivity extends AppCompatActivity {

    private TextView mainDisplay, secondDisplay, memoryDisplay;
    /**
     * Holds the pending expression between operator presses and equals; it is per instance, unlike
     * memory and percentEntered.
     */
    private Calculator m_Calculator = new Calculator();
    /**
     * Static, so it outlives a recreated activity while m_Calculator does not.
     */
    private static float memory = 0;
    /**
     * Set by onClickPercent and cleared only by the percent path of equals.
     */
    private static boolean percentEntered = false;
    /**
     * Enabled only while memory is nonzero after M+ or M-, and disabled by MC.
     */
    private Button mc, mr;

    /**
     * Binds the views from improved_layout and starts both displays at "0"; the other handlers
     * assume these fields are set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.improved_layout);
        mainDisplay = findViewById(R.id.textView1);
        secondDisplay = findViewById(R.id.textView2);
        memoryDisplay = findViewById(R.id.memoryTextView);
        mc = findViewById(R.id.button_mc);
        mr = findViewById(R.id.button_mr);
        mainDisplay.setText("0");
        secondDisplay.setText("0");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Both orientations refresh the three text views the same way; any other orientation value
        // leaves them alone.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mainDisplay.refreshDrawableState();
            secondDisplay.refreshDrawableState();
            memoryDisplay.refreshDrawableState();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mainDisplay.refreshDrawableState();
            secondDisplay.refreshDrawableState();
            memoryDisplay.refreshDrawableState();
        }
    }

    public void onClickNumber(View view) {
        Button numberButton = (Button) view;

        // A percent entry takes no more digits; equals could not read "15%5".
        if(mainDisplay.getText().toString().endsWith("%")) {
            return;
        }
        // A lone "0" is replaced rather than extended, so "0" then "7" gives "7", while "12" then
        // "3" gives "123".
        if(!mainDisplay.getText().toString().equals("0")) {
            String str = mainDisplay.getText() + numberButton.getText().toString();
            mainDisplay.setText(str);
        } else {
            mainDisplay.setText(numberButton.getText());
        }
    }

    public void onClickZero(View view) {
        String str = mainDisplay.getText().toString();

        // A percent entry takes no more digits.
        if (str.endsWith("%")) {
            return;
        }
        // True only for the exact text "0", which stays "0" so leading zeros never build up; "5"
        // becomes "50".
        if (str.endsWith("0") && str.length() <= 1) {
            mainDisplay.setText("0");
        } else {
            str = str + "0";
            mainDisplay.setText(str);
        }
    }

    public void onClickDecimal(View view) {
        // At most one decimal point per number, and none after a "%".
        if(mainDisplay.getText().toString().contains(".") || mainDisplay.getText().toString().contains("%")) {
            return;
        }
        // An empty display takes no point, so "3" becomes "3." but "" stays empty.
        if(mainDisplay.getText().toString().length() > 0) {
            String str = mainDisplay.getText() + ".";
            mainDisplay.setText(str);
        }
    }

    /**
     * Drops the last character, e.g. "123" to "12"; a single character falls back to "0" and an
     * empty display is left as is.
     */
    public void onClickDelete(View view) {
        String str = mainDisplay.getText().toString();
        if(str.length() > 1) {
            str = str.substring(0, str.length() - 1);
            mainDisplay.setText(str);
        } else if(str.length() == 1) {
            mainDisplay.setText("0");
        }
    }

    public void onClickPositiveNegative(View view) {
        // A percent entry is read only by equals, as with x² and √x.
        if(mainDisplay.getText().toString().contains("%")) {
            return;
        }
        // The text is parsed and reformatted, so "2.5" becomes "-2.5", "3." becomes "-3" and "0"
        // stays "0".
        float x = Float.parseFloat(mainDisplay.getText().toString()) * (-1);
        mainDisplay.setText(Helpers.fmt(x));
    }

    public void onClickOneOverX(View view) {
        // A percent entry is read only by equals, as with x² and √x.
        if(mainDisplay.getText().toString().contains("%")) {
            return;
        }
        // Queue "1 /" and let the equals button divide by the current display value
        m_Calculator.addNumber("1");
        m_Calculator.addOperation(OperationType.DIVIDE);
        // performClick runs the equals button's click handler, and it comes after the queueing so
        // that handler already sees "1 /".
        Button eq_button = findViewById(R.id.button_equals);
        eq_button.performClick();
    }

    public void onClickPercent(View view) {
        String str = mainDisplay.getText().toString() + "%";
        // str always ends with "%", so the test passes whenever the display has any text; an empty
        // display gives "%" alone and is rejected. "10" becomes "10%".
        if (str.equals("0") || str.length() > 1) {
            // A percent needs a queued operand, and is entered once; otherwise the display is
            // left unchanged.
            if (!m_Calculator.isEmpty() && !mainDisplay.getText().toString().contains("%")) {
                percentEntered = true;
                mainDisplay.setText(str);
            }
        }

    }

    /**
     * The parsed display value goes to calculateExp and the formatted result replaces the entry;
     * empty or percent displays are ignored.
     */
    public void onClickExp(View view) {
        if(mainDisplay.getText().length() > 0 && !mainDisplay.getText().toString().contains("%")) {
            float result = m_Calculator.calculateExp(Float.parseFloat(mainDisplay.getText().toString()));
            mainDisplay.setText(Helpers.fmt(result));
        }
    }

    public void onClickSquaredRootX(View view) {
        if(mainDisplay.getText().length() > 0 && !mainDisplay.getText().toString().contains("%")) {
            float result = m_Calculator.calculateSqrt(Float.parseFloat(mainDisplay.getText().toString()));
            mainDisplay.setText(Helpers.fmt(result));
        }
    }

    /**
     * Clears memory and its label and disables MC and MR until M+ or M- makes memory nonzero
     * again.
     */
    public void onClickMc(View view) {
        memory = 0;
        mc.setEnabled(false);
        mr.setEnabled(false);
        memoryDisplay.setText("");
    }

    public void onClickMr(View view) {
        // fmt shows whole values without a decimal part, so a memory of 5.0 reads "5".
        mainDisplay.setText(Helpers.fmt(memory));
    }

    /**
     * Adds the displayed value to memory and updates the controls from the new total; memory 2
     * with display "3" shows "M = 5".
     */
    public void onClickMPlus(View view) {
        String str = mainDisplay.getText().toString();

        // Empty, zero, "NaN", "Infinity" and percent displays leave memory unchanged.
        if (!str.equals("") && !str.equals("0") && !str.equals("NaN") && !str.equals("Infinity")
                && !str.contains("%"))
            memory += Float.parseFloat(str);

        // A zero total disables MC, MR and the label but leaves the label's old text in place.
        if (memory == 0f) {
            mc.setEnabled(false);
            mr.setEnabled(false);
            memoryDisplay.setEnabled(false);
        }
        else {
            str = "M = " + Helpers.fmt(memory);
            mc.setEnabled(true);
            mr.setEnabled(true);
            memoryDisplay.setText(str);
            memoryDisplay.setEnabled(true);
        }
    }

    /**
     * Same as onClickMPlus but subtracts, so memory 5 with display "5" returns to 0 and disables
     * the controls.
     */
    public void onClickMMinus(View view) {
        String str = mainDisplay.getText().toString();

        if (!str.equals("") && !str.equals("0") && !str.equals("NaN") && !str.equals("Infinity")
                && !str.contains("%"))
            memory -= Float.parseFloat(str);

        if (memory == 0f) {
            mc.setEnabled(false);
            mr.setEnabled(false);
            memoryDisplay.setEnabled(false);
        }
        else {
            str = "M = " + Helpers.fmt(memory);
            mc.setEnabled(true);
            mr.setEnabled(true);
            memoryDisplay.setText(str);
            memoryDisplay.setEnabled(true);
        }
    }

    public void onClickOperation(View view) {
        Button op_button = (Button) view;

        // A percent entry is finished only by equals; the other operators leave it in place.
        if (op_button.getId() != R.id.button_equals && mainDisplay.getText().toString().contains("%"))
            return;

        // Each of the four operators pushes the display text as an operand, queues its
        // OperationType, resets the display to "0" for the next operand and shows
        // m_Calculator.toString() in the second display.
        if (op_button.getId() == R.id.button_plu) {
            m_Calculator.addNumber(mainDisplay.getText().toString());
            m_Calculator.addOperation(OperationType.ADD);
            mainDisplay.setText("0");
            secondDisplay.setText(m_Calculator.toString());
        } else if (op_button.getId() == R.id.button_min) {
            m_Calculator.addNumber(mainDisplay.getText().toString());
            m_Calculator.addOperation(OperationType.SUBTRACT);
            mainDisplay.setText("0");
            secondDisplay.setText(m_Calculator.toString());
        } else if (op_button.getId() == R.id.button_mul) {
            m_Calculator.addNumber(mainDisplay.getText().toString());
            m_Calculator.addOperation(OperationType.MULTIPLY);
            mainDisplay.setText("0");
            secondDisplay.setText(m_Calculator.toString());
        } else if (op_button.getId() == R.id.button_div) {
            m_Calculator.addNumber(mainDisplay.getText().toString());
            m_Calculator.addOperation(OperationType.DIVIDE);
            mainDisplay.setText("0");
            secondDisplay.setText(m_Calculator.toString());
        } else if (op_button.getId() == R.id.button_equals) {
            float result;
            String str = mainDisplay.getText().toString();

            // With nothing queued there is no left operand, so equals does nothing.
            if (m_Calculator.isEmpty())
                return;

            // The percent path needs both the flag and a trailing "%".
            if (percentEntered && str.length() > 0
                    && str.endsWith("%")) {
                float base, percentValue;
                OperationType op;

                // The text before "%" is the percent number, e.g. "15%" gives 15.
                percentValue = Float.parseFloat(str.substring(0, str.length() - 1));
                // The base and the last operation are taken from the queued expression before
                // reset, so it can be rebuilt as base, op and the converted percent value.
                base = m_Calculator.calculate();
                op = m_Calculator.getLastOperation();
                percentValue = m_Calculator.calculatePercent(base, percentValue);
                m_Calculator.reset();

                m_Calculator.addNumber(base);
                m_Calculator.addOperation(op);
                m_Calculator.addNumber(percentValue);

                result = m_Calculator.calculate();
                mainDisplay.setText(Helpers.fmt(result));
                secondDisplay.setText(Helpers.fmt(result));

                percentEntered = false;
                // The result stays queued as an operand after a percent calculation, unlike the
                // plain path below, which leaves the calculator reset.
                m_Calculator.reset();
                m_Calculator.addNumber(result);
                return;

            }

            // An empty display counts as 0, so the trailing operation still gets a right operand.
            if (mainDisplay.getText().toString().equals(""))
                m_Calculator.addNumber(0f);
            else
                m_Calculator.addNumber(mainDisplay.getText().toString());

            // Captured before calculate, so the second display shows the full expression followed
            // by " = ".
            str = m_Calculator.toString() + " = ";

            result = m_Calculator.calculate();
            mainDisplay.setText(Helpers.fmt(result));
            secondDisplay.setText(str);
            // After the reset, a following operator starts over from the number now in the main
            // display, since it pushes that text.
            m_Calculator.reset();
        }
    }

    /**
     * Clears both displays and the queued expression; the static memory is kept.
     */
    public void onClickC(View view) {
        mainDisplay.setText("0");
        secondDisplay.setText("0");
        m_Calculator.reset();
    }

    /**
     * Clears only the current entry; the queued expression and the second display stay.
     */
    public void onClickCE(View view) {
        mainDisplay.setText("0");
    }


}
