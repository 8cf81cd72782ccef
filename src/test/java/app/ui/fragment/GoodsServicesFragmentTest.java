/*
 * Robolectric tests for the GST rates screen opened from the menu. Every test starts from a
 * freshly opened screen. rows() collects the rows currently laid out, row() picks one by the start
 * of its goods text, and search() and openServices() change what the list shows and idle before
 * the rows are read. The tests cover the goods and services tabs, search filtering with a coloured
 * highlight that follows the theme preference, and the text a row shares.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.jalvilio.indgstcalc.Screens;
import net.jalvilio.indgstcalc.activity.MainActivity;
import net.logicacademy.indgstcalc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The GST rates screen from the menu: the two tabs, the search with its highlight, and the share. */
@RunWith(RobolectricTestRunner.class)
public class GoodsServicesFragmentTest {
    /**
     * Kept so that tests can write preferences and read colours.
     */
    MainActivity activity;
    View screen;

    @Before
    public void openRates() {
        activity = Screens.start();
        screen = Screens.openTool(activity, Screens.RATES);
    }

    List<View> rows() {
        // The rows are read from the first child of the list view, so only rows that have been
        // laid out count.
        ViewGroup list = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.rates_list)).getChildAt(0);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    View row(String goods) {
        // The first row whose goods text starts with the prefix wins; a missing row fails the test
        // with an AssertionError.
        for (View row : rows()) if (text(row, R.id.goods_value).startsWith(goods)) return row;
        throw new AssertionError("no row " + goods);
    }

    void search(String query) {
        ((EditText) screen.findViewById(R.id.rates_search)).setText(query);
        // Idling lets the filter run before rows() is read.
        Screens.idle();
    }

    void openServices() {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tab_layout_gst_rates)).getChildAt(0);
        // The tab at index 1 is Services; the screen opens on Goods.
        tabs.getChildAt(1).performClick();
        Screens.idle();
    }

    @Test
    public void goodsTabListsGoodsWithHsnAndCess() {
        // The goods tab starts with 10 rows.
        assertEquals(10, rows().size());
        View cement = row("Portland cement");
        assertEquals("HSN", text(cement, R.id.code_label));
        assertEquals("Goods", text(cement, R.id.goods_label));
        assertEquals("2523", text(cement, R.id.code_value));
        assertEquals("28%", text(cement, R.id.gst_value));
        // Goods rows show the cess row, and where there is no cess it reads NIL.
        assertEquals(View.VISIBLE, cement.findViewById(R.id.tableRowCess).getVisibility());
        assertEquals("NIL", text(cement, R.id.cess_value));
        assertEquals("1%", text(row("Motor cars"), R.id.cess_value));
    }

    @Test
    public void servicesTabListsServicesWithSacAndNoCess() {
        openServices();
        // The services tab has 9 rows, and they hide the cess row.
        assertEquals(9, rows().size());
        View restaurant = row("Supply of food or drink by a restaurant");
        assertEquals("SAC", text(restaurant, R.id.code_label));
        assertEquals("Services", text(restaurant, R.id.goods_label));
        assertEquals("5%", text(restaurant, R.id.gst_value));
        assertEquals(View.GONE, restaurant.findViewById(R.id.tableRowCess).getVisibility());
    }

    @Test
    public void searchKeepsMatchingRowsAndHighlightsTheWord() {
        search("milk");
        // Matching ignores case: each of the 4 kept rows has exactly one yellow span, and its
        // covered text, lowercased, is "milk".
        assertEquals(4, rows().size());
        for (View row : rows()) {
            String goods = text(row, R.id.goods_value);
            Spanned shown = (Spanned) ((TextView) row.findViewById(R.id.goods_value)).getText();
            BackgroundColorSpan[] spans = shown.getSpans(0, shown.length(), BackgroundColorSpan.class);
            assertEquals(1, spans.length);
            assertEquals(Color.YELLOW, spans[0].getBackgroundColor());
            int start = shown.getSpanStart(spans[0]);
            assertEquals("milk", goods.substring(start, shown.getSpanEnd(spans[0])).toLowerCase());
        }
    }

    @Test
    public void searchWithNoMatchShowsNoRows() {
        search("zzzz");
        assertEquals(0, rows().size());
        // Clearing the query brings back all 10 goods rows.
        search("");
        assertEquals(10, rows().size());
    }

    @Test
    public void darkThemeHighlightsInTheThemeColour() {
        // commit() writes the theme preference before the search runs, so the highlight uses the
        // theme colour instead of yellow.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_theme", true).commit();
        search("Butter");
        Spanned shown = (Spanned) ((TextView) rows().get(0).findViewById(R.id.goods_value)).getText();
        BackgroundColorSpan span = shown.getSpans(0, shown.length(), BackgroundColorSpan.class)[0];
        assertEquals(activity.getColor(R.color.colorNotificationHighlighter), span.getBackgroundColor());
    }

    @Test
    public void shareSendsTheRowText() {
        Screens.click(row("Motor cars"), R.id.ll_share);
        String shared = Screens.sharedText();
        // Shared text is built as "Label : value" lines, in the order chapter, goods, rate, cess,
        // code.
        assertTrue(shared, shared.startsWith("Chapter : 87\nGoods : Motor cars"));
        assertTrue(shared, shared.contains("GST Rate : 28%\nCess : 1%\nHSN : 8703\n"));
    }

    @Test
    public void servicesShareLeavesOutCess() {
        openServices();
        Screens.click(row("Hotel accommodation"), R.id.ll_share);
        String shared = Screens.sharedText();
        assertTrue(shared, shared.contains("Services : Hotel accommodation"));
        assertTrue(shared, shared.contains("GST Rate : 12%\nSAC : 996311\n"));
        // Service rows leave the cess line out altogether.
        assertFalse(shared, shared.contains("Cess"));
    }
}
