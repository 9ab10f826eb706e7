/*
 * Formats a float without a decimal part when it holds a whole number.
 */
package com.quarerex.mycalc;

public class Helpers {
    public static String fmt(float f) {
        if (f == (long) f)
            return String.format("%d", (long) f);
        else
            return String.format("%s", f);
    }
}
