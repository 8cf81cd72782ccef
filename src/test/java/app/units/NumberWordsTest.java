/*
 * Checks that rupee words follow the amount rounded to two decimals: 2.999 is read as 3.00 and
 * 100.001 as 100.00.
 */
package app.units;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberWordsTest {
    /** Typed amounts with more than two decimals are read as they round, as the words dialog's note says. */
    @Test
    public void readsTheRoundedAmount() {
        assertEquals("three rupees only", NumberWords.toRupeeWords(2.999));
        assertEquals("one hundred rupees only", NumberWords.toRupeeWords(100.001));
    }
}
