// Stands in for TimeSelector's text helper.
package org.feezu.liuli.timeselector.a;

public class c {
    /** True when the text is null or has no characters. */
    public static boolean a(String text) {
        return text == null || text.length() == 0;
    }
}
