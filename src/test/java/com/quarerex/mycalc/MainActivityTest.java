/*
 * Drives the real MainActivity under Robolectric by clicking buttons found by their visible label,
 * then checks the main display, the expression display, the memory display and whether the memory
 * buttons are enabled. Each test gets a new activity from start(). press() clicks through
 * RunMainActivity.findButton, and text() reads through RunMainActivity.text. A label with no
 * matching button makes findButton return null, so press() fails with a NullPointerException.
 */
package com.quarerex.mycalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Each job of the calculator, pressed on the real layout's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept beside the activity so the rotation test can push a configuration change through it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so the layout exists before
        // any key is pressed.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void press(String keys) {
        // Keys are split on single spaces and must match the button text exactly, e.g. "1/x",
        // "x²", "√x".
        for (String key : keys.split(" ")) {
            RunMainActivity.findButton(activity.getWindow().getDecorView(), key).performClick();
        }
    }

    private String text(int id) {
        return RunMainActivity.text(activity, id).toString();
    }

    @Test
    public void startsWithBothDisplaysAtZeroAndRecallDisabled() {
        assertEquals("0", text(R.id.textView1));
        assertEquals("0", text(R.id.textView2));
        assertFalse(activity.findViewById(R.id.button_mc).isEnabled());
        assertFalse(activity.findViewById(R.id.button_mr).isEnabled());
    }

    @Test
    public void loneZeroIsReplacedNotExtended() {
        // "0 0" leaves a single "0", "1" replaces it, and the last "0" appends, giving "10".
        press("0 0 1 0");
        assertEquals("10", text(R.id.textView1));
    }

    @Test
    public void oneDecimalPointPerNumber() {
        // The second point is ignored: "2.5" then "5" gives "2.55".
        press("2 . 5 . 5");
        assertEquals("2.55", text(R.id.textView1));
    }

    @Test
    public void deleteEndsAtZero() {
        press("1 2 DEL");
        assertEquals("1", text(R.id.textView1));
        press("DEL");
        assertEquals("0", text(R.id.textView1));
    }

    @Test
    public void plusMinusNegates() {
        press("5 ±");
        assertEquals("-5", text(R.id.textView1));
    }

    @Test
    public void multiplyAndDivideComeBeforeAddAndSubtract() {
        // 3 × 4 = 12 is taken first, then 2 + 12 = 14. The second display keeps the whole
        // expression ending in "= ".
        press("2 + 3 × 4 =");
        assertEquals("14", text(R.id.textView1));
        assertEquals("2 + 3 × 4 = ", text(R.id.textView2));

        // Division by zero is expected to show "Infinity" rather than an error.
        press("C 1 ÷ 0 =");
        assertEquals("Infinity", text(R.id.textView1));
    }

    @Test
    public void percentOfTheQueuedValueAndEqualsAgainKeepsIt() {
        // 15% of the queued 200 is 30, so 200 + 30 = 230.
        press("2 0 0 + 1 5 % =");
        assertEquals("230", text(R.id.textView1));
        press("=");
        assertEquals("230", text(R.id.textView1));

        // Only equals reads a percent entry; every other key that would parse it is ignored.
        press("C 2 0 0 + 1 5 % % 5 0 . ± M+ M- + 1/x =");
        assertEquals("230", text(R.id.textView1));
    }

    @Test
    public void oneOverXSquareAndSquareRoot() {
        press("5 1/x");
        assertEquals("0.2", text(R.id.textView1));
        press("C 3 x²");
        assertEquals("9", text(R.id.textView1));
        press("C 9 √x");
        assertEquals("3", text(R.id.textView1));
    }

    @Test
    public void memoryAddsSubtractsRecallsAndClears() {
        // Memory is static and outlives other tests' activities: clear it first.
        press("MC");

        // 5 is added to memory, C zeroes the display, and 2 is subtracted: 5 − 2 = 3.
        press("5 M+ C 2 M-");
        assertEquals("M = 3", text(R.id.memoryTextView));
        assertTrue(activity.findViewById(R.id.button_mc).isEnabled());
        assertTrue(activity.findViewById(R.id.button_mr).isEnabled());

        press("C MR");
        assertEquals("3", text(R.id.textView1));

        // Back at zero, recall and clear are disabled again.
        press("M-");
        assertFalse(activity.findViewById(R.id.button_mr).isEnabled());

        // M+ adds the displayed 3 back so that MC has something to clear, which leaves the memory
        // display empty.
        press("M+ MC");
        assertEquals("", text(R.id.memoryTextView));
        assertFalse(activity.findViewById(R.id.button_mc).isEnabled());
        assertFalse(activity.findViewById(R.id.button_mr).isEnabled());
    }

    @Test
    public void clearEntryKeepsTheExpressionAndClearDropsIt() {
        // CE zeroes only the current entry, so "1 + " survives and 3 completes it as 1 + 3 = 4.
        press("1 + 2 CE");
        assertEquals("0", text(R.id.textView1));
        assertEquals("1 + ", text(R.id.textView2));
        press("3 =");
        assertEquals("4", text(R.id.textView1));

        // C drops the queued "5 + ", so the following 7 + 1 gives 8 and not a sum that includes 5.
        press("5 + 6 C");
        assertEquals("0", text(R.id.textView1));
        assertEquals("0", text(R.id.textView2));
        press("7 + 1 =");
        assertEquals("8", text(R.id.textView1));
    }

    @Test
    public void rotationKeepsTheActivityAndTheQueuedExpression() {
        press("1 2 + 3");

        // Switches to landscape and applies it to the running activity. assertSame then requires
        // that the same instance survives, with its pending entry 3 and queued "12 + ", so that 12
        // + 3 = 15.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();

        assertSame(activity, controller.get());
        assertEquals("3", text(R.id.textView1));
        assertEquals("12 + ", text(R.id.textView2));
        press("=");
        assertEquals("15", text(R.id.textView1));
    }

    @Test
    public void equalsWithNothingQueuedLeavesTheDisplay() {
        // With no operator queued, = leaves the entry alone and the expression display stays at
        // "0".
        press("4 2 =");
        assertEquals("42", text(R.id.textView1));
        assertEquals("0", text(R.id.textView2));
    }
}
