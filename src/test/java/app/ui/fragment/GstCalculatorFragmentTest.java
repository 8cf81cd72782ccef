/*
 * Robolectric tests for the GST calculator on the main screen, driven only through key, button and
 * gesture taps. type() maps a key string to button ids, so each test reads as a sequence of taps.
 * The tests cover arithmetic with operator precedence, percent and operator replacement, adding
 * and removing GST with its CGST/SGST split and an optional cess, history rows that can be swiped
 * away, reopened or cleared, copying and sharing the breakdown, the amount in words, and rates
 * changed through preferences. The preferences only take effect after the activity goes through
 * its lifecycle again.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.jalvilio.indgstcalc.Screens;
import net.jalvilio.indgstcalc.activity.MainActivity;
import net.jalvilio.indgstcalc.activity.SettingsActivity;
import net.logicacademy.indgstcalc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The GST calculator's jobs, run from the start screen as a user taps them. */
@RunWith(RobolectricTestRunner.class)
public class GstCalculatorFragmentTest {
    /**
     * Indexed by digit value, so DIGITS[7] is the id of the seven key.
     */
    static final int[] DIGITS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};
    ActivityController<MainActivity> controller;
    MainActivity activity;
    View root;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume; the idle afterwards lets
        // posted work finish before the view is read.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idle();
        activity = controller.get();
        root = Screens.shown(activity);
    }

    /** Taps the keys: digits, z (00), + - * / . % = and c (back), a (AC). */
    void type(String keys) {
        for (char c : keys.toCharArray()) {
            // Symbols are looked up in this string; any other character is taken as a digit, so an
            // unknown letter would index outside DIGITS.
            int i = "+-*/.%=caz".indexOf(c);
            Screens.click(root, i < 0 ? DIGITS[c - '0'] : new int[]{R.id.plus, R.id.minus, R.id.multiply, R.id.divide,
                    R.id.dot, R.id.percent, R.id.equal, R.id.cancel, R.id.ac, R.id.double_zero}[i]);
        }
    }

    String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    String snackbar() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The snackbar is taken to be the last child added to the content view.
        return ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void keypadBuildsAndEvaluates() {
        type("2+3*4");
        // Multiplication is shown as ×, and the preview applies precedence: 2 + 3 × 4 = 14.
        assertEquals("2+3×4", text(R.id.display));
        assertEquals("14", text(R.id.displayRes2));
        Spanned shown = (Spanned) ((TextView) root.findViewById(R.id.display)).getText();
        // Each of the two operators gets its own colour span.
        assertEquals(2, shown.getSpans(0, shown.length(), ForegroundColorSpan.class).length);
        type("=");
        assertEquals("14", text(R.id.display));
        type("a12345c");
        // AC, then 12345 with one backspace, leaves 1234, shown as 1,234.
        assertEquals("1,234", text(R.id.display));
        type("a1z.5*2=");
        // z types 00, so the input is 100.5 × 2 = 201.
        assertEquals("201", text(R.id.display));
        type("a/=");
        // A lone operator followed by = is refused with a snackbar.
        assertEquals("Please enter correct values", snackbar());
    }

    @Test
    public void gstAddsAndRemoves() {
        type("1000");
        Screens.click(root, R.id.addgst18);
        // 18% of 1000 is 180, so the net is 1,180.00, and CGST and SGST each take half, 90.00.
        assertEquals("1,180.00", text(R.id.displayRes2));
        assertEquals("+180.00", text(R.id.displayRes1));
        assertEquals("90.00", text(R.id.cgstResult));
        assertEquals("90.00", text(R.id.sgstResult));
        type("1180");
        Screens.click(root, R.id.subgst18);
        // Removing 18% divides by 1.18: 1180 / 1.18 = 1,000.00.
        assertEquals("1,000.00", text(R.id.displayRes2));
        type("1.5");
        Screens.click(root, R.id.addgst18);
        type("2.5");
        // Digits typed after a GST result start a new input instead of adding to the old one.
        assertEquals("2.5", text(R.id.display));
        type("a");
        Screens.click(root, R.id.addgst5);
        // Applying GST to an empty input shows gst_err_msg1.
        assertEquals(activity.getString(R.string.gst_err_msg1), snackbar());
    }

    @Test
    public void historyListsDeletesReopensAndClears() {
        type("1000");
        Screens.click(root, R.id.addgst18);
        type("500");
        Screens.click(root, R.id.subgst5);
        type("200");
        Screens.click(root, R.id.addgst12);
        ViewGroup rows = openHistory();
        assertEquals(3, rows.getChildCount());
        // History lists the newest first: row 0 is the 200 entry and row 2 is the first, 1000 +
        // 18%.
        assertEquals("200", ((TextView) rows.getChildAt(0).findViewById(R.id.history_input)).getText().toString());
        assertEquals("1,180.00", ((TextView) rows.getChildAt(2).findViewById(R.id.history_output)).getText().toString());

        View list = (View) rows.getParent();
        float y = rows.getChildAt(1).getTop() + 10;
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_UP, 20}}) {
            // Each event is 20 ms after the last, and the left swipe from x 300 to 20 removes the
            // middle row.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, step[0], step[1], y, 0));
        }
        Screens.idle();
        assertEquals(2, rows.getChildCount());
        // After the delete, the 1000 + 18% entry moves up to index 1.
        assertEquals("1,180.00", ((TextView) rows.getChildAt(1).findViewById(R.id.history_output)).getText().toString());

        rows.getChildAt(1).performClick();
        Screens.idle();
        // Tapping a history row shows the calculator again, so root is looked up anew before its
        // views are read.
        root = Screens.shown(activity);
        assertEquals("1,000", text(R.id.display));
        assertEquals("1,180.00", text(R.id.displayRes2));
        assertEquals("90.00", text(R.id.sgstResult));

        rows = openHistory();
        assertEquals(2, rows.getChildCount());
        // The clear button is two parents above the row container.
        Screens.click((View) rows.getParent().getParent(), R.id.clear_history_button);
        assertEquals("2 items deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows.getChildCount());
        assertEquals(View.VISIBLE, ((View) rows.getParent().getParent()).findViewById(R.id.history_empty_textview).getVisibility());
    }

    ViewGroup openHistory() {
        Screens.click(root, R.id.history);
        return (ViewGroup) ((ViewGroup) Screens.shown(activity).findViewById(R.id.history_recycler_view)).getChildAt(0);
    }

    @Test
    public void copyAndShare() {
        Screens.click(root, R.id.share);
        // With no calculation yet, sharing sends the default message.
        assertTrue(Screens.sharedText().startsWith("Hey Fella!"));
        type("1000");
        Screens.click(root, R.id.addgst18);
        Screens.click(root, R.id.copy);
        String copied = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The copied breakdown puts the rate in brackets on each line, with half of 18% for CGST
        // and SGST.
        assertTrue(copied, copied.startsWith("Amount: 1,000\nCGST [9.0%]: 90.00\nSGST [9.0%]: 90.00\nTotal GST [18.0%]: +180.00\nNet Amount: 1,180.00"));
        Screens.click(root, R.id.share);
        // Sharing sends the same text as the copy; only its first 40 characters are compared.
        assertTrue(Screens.sharedText().startsWith(copied.substring(0, 40)));
    }

    @Test
    public void wordsOfTheTotal() {
        type("1000");
        Screens.click(root, R.id.addgst18);
        View dialog = openWords();
        // The words are for the net total, 1,180.
        assertEquals("One thousand one hundred and eighty rupees only", ((TextView) dialog.findViewById(R.id.words)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.note).getVisibility());
        Screens.click(dialog, R.id.share);
        // The share format is "<figure> = <words>".
        assertEquals("1,180.00 = One thousand one hundred and eighty rupees only", Screens.sharedText());
        type("a100.001");
        // With 100.001 the note becomes visible, where it stayed hidden for 1,180.00.
        assertEquals(View.VISIBLE, openWords().findViewById(R.id.note).getVisibility());
        type("a9999999999999999");
        Screens.click(root, R.id.words);
        // 16 nines is over the 15-digit limit, so no dialog opens and a snackbar explains why.
        assertTrue(snackbar().contains("more than 15 digits"));
    }

    View openWords() {
        Screens.click(root, R.id.words);
        // The dialog's root view is reached through its words view.
        return ShadowDialog.getLatestDialog().findViewById(R.id.words).getRootView();
    }

    @Test
    public void longPressOpensSettingsAndNewRatesApply() {
        // A long press on a GST button opens SettingsActivity instead of applying a rate.
        root.findViewById(R.id.subgst3).performLongClick();
        assertEquals(SettingsActivity.class.getName(), Screens.started().getComponent().getClassName());
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("custom_gst", "12.5").putString("kfc", "1").commit();
        // The new preferences are read only once the activity is stopped and started again.
        controller.pause().stop().restart().start().resume();
        Screens.idle();
        assertEquals("+ 12.5%", text(R.id.addgst3));
        type("1000");
        Screens.click(root, R.id.addgst3);
        // 1000 + 12.5% = 1,125, and the 1% cess from kfc adds 10, giving 1,135.00.
        assertEquals("1,135.00", text(R.id.displayRes2));
    }

    @Test
    public void percentAndOperatorReplacement() {
        type("200+10%=");
        // A percent after + or − is a percent of the left operand: 200 + 20 = 220.
        assertEquals("220", text(R.id.display));
        type("a200-10%=");
        assertEquals("180", text(R.id.display));
        type("a50%2=");
        // 50%2 evaluates as 0.5 × 2 = 1.
        assertEquals("1", text(R.id.display));
        type("a2*3+-4=");
        // A second operator replaces the first, so 2 × 3 − 4 = 2.
        assertEquals("2", text(R.id.display));
        type("a8/2*+6=");
        // Here too the later + replaces ×: 8 / 2 + 6 = 10.
        assertEquals("10", text(R.id.display));
    }

    @Test
    public void cessOnlyFromFivePercentAndIndianGrouping() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("kfc", "1").commit();
        // In this test, a pause and resume is enough for kfc to take effect.
        controller.pause().resume();
        type("1000");
        Screens.click(root, R.id.addgst3);
        // At 3% no cess is added: 1000 + 30 = 1,030.00, with the cess shown at 0.0%.
        assertEquals("1,030.00", text(R.id.displayRes2));
        assertEquals("Cess [0.0%]", text(R.id.kfcLabel));
        type("123456");
        Screens.click(root, R.id.addgst18);
        // At 18%: 123456 × 1.18 = 145,678.08, plus 1% cess of 1,234.56, gives 1,46,912.64, grouped
        // Indian style.
        assertEquals("1,46,912.64", text(R.id.displayRes2));
        assertEquals("1,234.56", text(R.id.kfcResult));
        type("a123456789*1000=");
        // 123,456,789,000 is grouped in twos after the first thousand.
        assertEquals("1,23,45,67,89,000", text(R.id.display));
    }
}
