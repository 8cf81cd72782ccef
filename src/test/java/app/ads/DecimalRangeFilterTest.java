/*
 * Checks DecimalRangeFilter by typing keys one at a time into a real EditText, so every key is
 * filtered against the text it would produce.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DecimalRangeFilterTest {
    /** Types the keys ('<' deletes) one at a time into a field holding the range filter; returns its text. */
    static String type(String min, String max, String keys) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new DecimalRangeFilter(min, max)});
        Editable text = field.getText();
        for (char key : keys.toCharArray()) {
            if (key == '<') text.delete(text.length() - 1, text.length());
            else text.append(key);
        }
        return text.toString();
    }

    @Test
    public void refusesKeysThatLeaveANumberOutOfRangeAndLetsPartialEntriesThrough() {
        // 1 and then 15 pass, but 150 is over 99 and is refused; in the same way 99. passes as a
        // partial entry while 99.5 is refused.
        assertEquals("15", type("1", "99", "150"));
        assertEquals("99.", type("1", "99", "99.5"));
        // A leading 0 is below 1 and is refused, a lone minus is refused when min is positive, and
        // -50 falls below -10.
        assertEquals("1", type("1", "99", "01"));
        assertEquals("", type("1", "99", "-"));
        assertEquals("-5", type("-10", "10", "-50"));
        assertEquals("", type("1", "99", "7<"));
    }
}
