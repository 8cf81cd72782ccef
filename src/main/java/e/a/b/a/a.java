package e.a.b.a;

import android.widget.EditText;

/**
 * Small text helpers.
 */
public class a {
    public static StringBuilder n(String text) {
        return new StringBuilder(text);
    }

    /**
     * Reads an input field as a number, as d.x.t.j0 does.
     */
    public static double a(EditText input) {
        return d.x.t.j0(input.getText().toString());
    }
}
