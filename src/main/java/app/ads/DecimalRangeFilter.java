/*
 * Checks the whole text an edit would produce against a numeric range and refuses any edit that
 * fails, so the field never holds an out-of-range value.
 */
package app.ads;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Refuses an edit that would leave the field holding a number outside min..max. An empty field,
 * and a lone "-" while min is negative, pass as entries still being typed.
 */
public class DecimalRangeFilter implements InputFilter {
    public final double min, max;

    public DecimalRangeFilter(String min, String max) {
        this.min = Double.parseDouble(min);
        this.max = Double.parseDouble(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Splices the inserted text into the replaced span, e.g. typing 3 after 12 gives 123,
        // which a max of 100 refuses.
        String text = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (text.isEmpty() || (min < 0 && text.equals("-"))) {
            return null;
        }
        try {
            double value = Double.parseDouble(text);
            if (value >= min && value <= max) {
                return null;
            }
        } catch (NumberFormatException ignored) {
        }
        // Returning an empty string drops the inserted text, while null keeps the edit; a positive
        // min refuses a first digit below it, e.g. 0 when min is 1.
        return "";
    }
}
