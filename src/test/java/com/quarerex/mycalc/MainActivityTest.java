package com.quarerex.mycalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithBothDisplaysAtZeroAndRecallDisabled() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("0", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
        assertFalse(activity.findViewById(R.id.button_mc).isEnabled());
        assertFalse(activity.findViewById(R.id.button_mr).isEnabled());
    }
}
