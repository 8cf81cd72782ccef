/*
 * Opens the date tool through Screens before each test, sets dates with the platform picker dialog
 * and reads the fragment's text views. The expected values are worked out by hand from calendar
 * dates.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import net.jalvilio.indgstcalc.Screens;
import net.logicacademy.indgstcalc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AgeCalculatorFragmentTest {
    private View root;

    @Before
    public void open() {
        root = Screens.openTool(Screens.start(), Screens.DATES);
    }

    /** Taps a date field and picks the date (month one-based) in the picker it opens. */
    private void pick(int field, int day, int month, int year) {
        Screens.click(root, field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, hence month - 1.
        dialog.getDatePicker().updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sets the start, then the end, and returns the summary line.
     */
    private String span(int d1, int m1, int y1, int d2, int m2, int y2) {
        pick(R.id.editTextDateStart, d1, m1, y1);
        pick(R.id.editTextDateEnd, d2, m2, y2);
        return text(R.id.txtResult);
    }

    @Test
    public void pickersFillTheFieldsAndTheCardShowsOnceBothAreSet() {
        pick(R.id.editTextDateEnd, 15, 12, 2026);
        assertEquals("15-12-2026", text(R.id.editTextDateEnd));
        assertEquals(View.GONE, root.findViewById(R.id.cardViewResult).getVisibility());
        pick(R.id.editTextDateStart, 1, 1, 2000);
        // Dates appear as day-month-year without leading zeros.
        assertEquals("1-1-2000", text(R.id.editTextDateStart));
        assertEquals(View.VISIBLE, root.findViewById(R.id.cardViewResult).getVisibility());
    }

    @Test
    public void todayLabelsFillInToday() {
        Calendar now = Calendar.getInstance();
        // Built the same unpadded way, so it matches the fields.
        String today = now.get(Calendar.DAY_OF_MONTH) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.YEAR);
        Screens.click(root, R.id.lblTodayStart);
        Screens.click(root, R.id.lblTodayEnd);
        assertEquals(today, text(R.id.editTextDateStart));
        assertEquals(today, text(R.id.editTextDateEnd));
        assertEquals("0 years, 0 months, 0 days", text(R.id.txtResult));
    }

    @Test
    public void resultReadsTheSpanAndTotalsInEitherOrder() {
        // From 1 Jan 2000 to 15 Dec 2026, 26 years reach 1 Jan 2026, 11 months reach 1 Dec and 14
        // days remain. The total is 9497 days to 1 Jan 2026 (26 × 365 plus 7 leap days) plus 348
        // days to 15 Dec, giving 9845; hours, minutes and seconds multiply that by 24, 60 and 60.
        assertEquals("26 years, 11 months, 14 days", span(15, 12, 2026, 1, 1, 2000));
        // 9845 / 365 ≈ 26.973 years, and that times 12 ≈ 323.67 months.
        assertEquals("26.973", text(R.id.txtResultYears));
        assertEquals("323.67", text(R.id.txtResultMonths));
        assertEquals("9845", text(R.id.txtResultDays));
        assertEquals("236280", text(R.id.txtResultHours));
        assertEquals("14176800", text(R.id.txtResultMinutes));
        assertEquals("850608000", text(R.id.txtResultSeconds));
        // Swapping the dates must give the same figures.
        assertEquals("26 years, 11 months, 14 days", span(1, 1, 2000, 15, 12, 2026));
        assertEquals("9845", text(R.id.txtResultDays));
    }

    @Test
    public void shareCarriesTheFigures() {
        span(1, 1, 2000, 15, 12, 2026);
        Screens.click(root, R.id.share);
        String shared = Screens.sharedText();
        assertTrue(shared, shared.contains("26 years, 11 months, 14 days"));
        assertTrue(shared, shared.contains("9845 days") && shared.contains("850608000 seconds"));
    }

    @Test
    public void daysCarryOverTheRealLengthOfTheMonthBefore() {
        // 20 Jan plus a month is 20 Feb, and the days left to 5 Mar are 13 with the 28-day
        // February of 2021 but 14 with the 29-day February of 2024.
        assertEquals("0 years, 1 months, 13 days", span(20, 1, 2021, 5, 3, 2021));
        assertEquals("0 years, 1 months, 14 days", span(20, 1, 2024, 5, 3, 2024));
        // One year from 25 Dec 2020 reaches 25 Dec 2021 and one month more reaches 25 Jan 2022;
        // the 31-day January then leaves 11 days to 5 Feb.
        assertEquals("1 years, 1 months, 11 days", span(25, 12, 2020, 5, 2, 2022));
        // 31 Jan plus a month falls on 28 Feb in 2021, one day before 1 Mar.
        assertEquals("0 years, 1 months, 1 days", span(31, 1, 2021, 1, 3, 2021));
    }
}
