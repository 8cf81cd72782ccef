/*
 * Robolectric tests for the SIP, EMI and gratuity pages, which are opened from the menu inside a
 * tabbed pager. page() finds the pager's current page, fills its EditTexts in forward focus order,
 * and idles so the figures are recomputed. share() also checks that a figure is shown and returns
 * the Intent started by the share button; the sharing tests elsewhere in the suite can reuse it
 * because it is public and static. The last test drives the tabs by tap and by swipe and checks
 * the tab bar's colour and alpha.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import net.jalvilio.indgstcalc.Screens;
import net.jalvilio.indgstcalc.report.SIPReport;
import net.logicacademy.indgstcalc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The financial calculators' pages, opened from the menu, and their tabs. */
@RunWith(RobolectricTestRunner.class)
public class FinancialPagesTest {
    /** Opens the menu row's page and types the values into its fields, in order. */
    static View page(int row, String... values) {
        ViewGroup pager = Screens.openTool(Screens.start(), row).findViewById(R.id.container);
        // The page index comes from Screens.page, and the page's first child is treated as the
        // form.
        View root = ((ViewGroup) pager.getChildAt(Screens.page(pager))).getChildAt(0);
        int i = 0;
        // Values are assigned in focus order; fields beyond the given values keep their text, and
        // extra values are ignored.
        for (View field : root.getFocusables(View.FOCUS_FORWARD)) {
            if (field instanceof EditText && i < values.length) ((EditText) field).setText(values[i++]);
        }
        Screens.idle();
        return root;
    }

    /** Opens the row's page, types the values, checks that it shows the figure and taps share. */
    public static Intent share(int row, String figure, String... values) {
        View root = page(row, values);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, figure, View.FIND_VIEWS_WITH_TEXT);
        // The figure is used as the assertion message, so a failure names the missing figure.
        assertFalse(figure, found.isEmpty());
        Screens.click(root, R.id.ShareButton);
        // Returns null when nothing was started, as the incomplete-fields test checks.
        return Screens.started();
    }

    static String result(View page) {
        return ((TextView) page.findViewById(R.id.result)).getText().toString();
    }

    static String report(Intent intent) {
        // The class name of the activity the report intent targets.
        return intent.getComponent().getClassName();
    }

    @Test
    public void sipInYearsOrMonths() {
        View root = page(Screens.SIP, "5000", "12", "10");
        // 5000 a month at 12% a year, so 1% a month, over 120 months, paid at the start of each
        // month: 5000 × (1.01^120 − 1) / 0.01 × 1.01 ≈ 11,61,695, in Indian digit grouping.
        assertEquals("11,61,695", result(root));
        Screens.click(root, R.id.months);
        // In months the same 10 means 10 payments: 5000 × (1.01^10 − 1) / 0.01 × 1.01 ≈ 52,834.
        assertEquals("52,834", result(root));
        Screens.click(root, R.id.ShareButton);
        Intent intent = Screens.started();
        assertEquals(SIPReport.class.getName(), report(intent));
        // The default of 1 makes the assert prove that the extra was set to 0 for months.
        assertEquals(0, intent.getIntExtra("TenureType", 1));
        assertEquals("52,834", intent.getStringExtra("MV"));
    }

    @Test
    public void incompleteFieldsShowPlaceholderAndShareNothing() {
        // A tenure of 0 is refused, so no page divides by it.
        View root = page(Screens.EMI, "1000000", "10", "0");
        // "-" is the placeholder for a page whose fields are incomplete.
        assertEquals("-", result(root));
        Screens.click(root, R.id.ShareButton);
        assertEquals("Incomplete Fields", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.started());
        // An empty first field also leaves the gratuity amount at the placeholder.
        View gratuity = page(Screens.GRATUITY, "", "7", "8");
        assertEquals("-", ((TextView) gratuity.findViewById(R.id.gratuity_amount)).getText().toString());
    }

    @Test
    public void emiAtZeroRateIsTheLoanSplitEvenly() {
        // A 10-year tenure is 120 months, and at 0% the EMI is 1,200,000 / 120 = 10,000.
        assertEquals("10,000", result(page(Screens.EMI, "1200000", "0", "10")));
    }

    @Test
    public void tabTapAndSwipeMovePagerAndTabWithTheirColour() {
        View calculators = Screens.openTool(Screens.start(), Screens.SIP);
        ViewGroup tabs = calculators.findViewById(R.id.tab_layout), pager = calculators.findViewById(R.id.container);
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        // Tapping the tab at index 3 of the strip moves the pager to that page and sets the tab
        // bar's colour.
        strip.getChildAt(3).performClick();
        Screens.idle();
        assertEquals(3, Screens.page(pager));
        assertEquals(calculators.getContext().getColor(R.color.primary_rd), ((ColorDrawable) tabs.getBackground()).getColor());

        // The swipe runs across the vertical middle of the pager.
        float y = pager.getHeight() / 2f;
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_UP, 50}}) {
            // Dragging from x 300 left to 50 and lifting the finger turns to the next page; every
            // event is timed at 0.
            pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], step[1], y, 0));
        }
        Screens.idle();
        assertEquals(4, Screens.page(pager));
        assertEquals(calculators.getContext().getColor(R.color.primary_rp), ((ColorDrawable) tabs.getBackground()).getColor());
        // The selected tab is fully opaque and the one it left fades to 0.6.
        assertEquals(1f, strip.getChildAt(4).getAlpha(), 0);
        assertEquals(0.6f, strip.getChildAt(3).getAlpha(), 0);
    }
}
