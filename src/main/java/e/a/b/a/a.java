/*
 * Reads an input field as a number; empty text gives 0 and grouping commas are ignored.
 */
package e.a.b.a;

import android.widget.EditText;

/**
 * Small text helpers.
 */
public class a {
    /**
     * Reads an input field as a number, as d.x.t.parseDouble does.
     */
    public static double readNumber(EditText input) {
        return d.x.t.parseDouble(input.getText().toString());
    }
}
