/*
 * Opens the unit converter from the menu through Screens and drives it as a user would: with the
 * keypad, with the category strip, whose off-screen items must be dragged into view before they
 * can be tapped, and with the two unit spinners. Spinner positions index each category's unit
 * list, and temperature positions 0 to 7 line up with the rows of WATER, so any two scales can be
 * checked against one linear table.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import net.jalvilio.indgstcalc.Screens;
import net.jalvilio.indgstcalc.activity.MainActivity;
import net.jalvilio.indgstcalc.helper.HorizontalListView;
import net.logicacademy.indgstcalc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The unit converter as a user runs it from the menu, and the rules its conversions rest on. */
@RunWith(RobolectricTestRunner.class)
public class ConverterFragmentTest {
    /**
     * Indexed by digit value, so c - '0' picks the key for a digit character.
     */
    static final int[] DIGITS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five,
            R.id.six, R.id.seven, R.id.eight, R.id.nine};

    MainActivity activity;
    View root;
    HorizontalListView strip;
    Spinner from, to;
    EditText input, output;

    @Before
    public void open() {
        activity = Screens.start();
        show();
    }

    /**
     * Called again after the tool is reopened, so every field refers to the views now shown.
     */
    void show() {
        root = Screens.openTool(activity, Screens.CONVERTER);
        strip = root.findViewById(R.id.horizontal_list);
        from = root.findViewById(R.id.fromUnit);
        to = root.findViewById(R.id.toUnit);
        input = root.findViewById(R.id.input);
        output = root.findViewById(R.id.output);
    }

    /** Presses the keys of the text: digits, '.', '-', 'D' for 00, '<' for back, 'C' for AC. */
    void keys(String text) {
        for (char c : text.toCharArray()) {
            int id = c == '.' ? R.id.dot : c == '-' ? R.id.minus : c == 'D' ? R.id.double_zero
                    : c == '<' ? R.id.backspace : c == 'C' ? R.id.ac : DIGITS[c - '0'];
            Screens.click(root, id);
        }
    }

    void touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Events land on the vertical middle of the strip at the given x.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, strip.getHeight() / 2f, 0));
    }

    /** Drags the strip until the category is on screen and taps it there. */
    void category(int position) {
        View item = strip.getChildAt(position);
        if (item.getRight() - strip.getScrollX() > strip.getWidth()) {
            // Dragging from the right edge to this point scrolls the strip by the item's offset
            // from the visible left edge, which brings the item's left edge to the left side of
            // the strip.
            float end = strip.getWidth() - 1 - item.getLeft() + strip.getScrollX();
            touch(MotionEvent.ACTION_DOWN, strip.getWidth() - 1);
            touch(MotionEvent.ACTION_MOVE, end);
            touch(MotionEvent.ACTION_UP, end);
        }
        float x = item.getLeft() + item.getWidth() / 2f - strip.getScrollX();
        assertTrue(x > 0 && x < strip.getWidth());
        touch(MotionEvent.ACTION_DOWN, x);
        touch(MotionEvent.ACTION_UP, x);
        Screens.idle();
    }

    void units(int fromPosition, int toPosition) {
        from.setSelection(fromPosition);
        to.setSelection(toPosition);
        Screens.idle();
    }

    /** Converts the value between the units at the two positions of the shown category. */
    double convert(int fromPosition, int toPosition, double value) {
        from.setSelection(fromPosition);
        to.setSelection(toPosition);
        input.setText(String.valueOf(value));
        // The output is read right after setText with no idle, so the converted value must be
        // written during the text change.
        return Double.parseDouble(output.getText().toString());
    }

    /** Water freezes and boils at these on C, F, K, Rankine, Delisle, Newton, Reaumur, Romer. */
    static final double[][] WATER = {{0, 100}, {32, 212}, {273.15, 373.15}, {491.67, 671.67},
            {150, 0}, {0, 33}, {0, 80}, {7.5, 60}};

    static double scale(int k, double celsius) {
        // Linear between the two water points, e.g. scale(1, 100) = 32 + 1 × (212 − 32) = 212.
        return WATER[k][0] + celsius / 100 * (WATER[k][1] - WATER[k][0]);
    }

    String unit(Spinner spinner) {
        return ((TextView) spinner.getSelectedView()).getText().toString();
    }

    int highlight(int position) {
        View ll = strip.getChildAt(position).findViewById(R.id.ll);
        return ((ColorDrawable) ll.getBackground()).getColor();
    }

    String clip() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void stripShowsCategoriesAndSwitchesUnits() {
        int selected = activity.getColor(R.color.pad_button_equal);
        // Fourteen categories, with Temperature at position 3 and an icon on the last.
        assertEquals(14, strip.getChildCount());
        assertEquals("Temperature", ((TextView) strip.getChildAt(3).findViewById(R.id.textView)).getText());
        assertTrue(((ImageView) strip.getChildAt(13).findViewById(R.id.image)).getDrawable() != null);
        assertEquals(selected, highlight(0));
        // The length units picked here must give way to fuel economy's own pair once category 6 is
        // chosen.
        units(3, 4);

        category(6);
        assertEquals(selected, highlight(6));
        assertEquals(activity.getColor(R.color.colorNewGrey), highlight(0));
        assertEquals("Miles per gallon (US)", unit(from));
        assertEquals("Miles per gallon (UK)", unit(to));
    }

    @Test
    public void keypadConvertsWithEachCategorysRule() {
        keys("1");
        // The default pair turns 1 into 0.621371, kilometre to mile, as the reverse test confirms.
        assertEquals("0.621371", output.getText().toString());
        category(3);
        keys("100");
        // Temperature starts at Celsius to Fahrenheit: 100 × 9 / 5 + 32 = 212.
        assertEquals("212", output.getText().toString());
        units(0, 2);
        keys("CC0");
        assertEquals("273.15", output.getText().toString());
        category(4);
        keys("1");
        assertEquals("2.204623", output.getText().toString());
        category(6);
        units(2, 0);
        keys("10");
        assertEquals("23.521458", output.getText().toString());
        keys("<");
        assertEquals("1", input.getText().toString());
        // Backspace leaves 1, and the output grows tenfold because this conversion is an inverse:
        // 10 gives 23.521458 and 1 gives 235.214582.
        assertEquals("235.214582", output.getText().toString());
    }

    @Test
    public void reverseCopyShareAndLongPress() {
        keys("1");
        Screens.click(root, R.id.reverse);
        assertEquals("Mile", unit(from));
        // Reversing swaps the spinners and converts the kept input the other way, 1 mile to
        // 1.609344 km.
        assertEquals("1.609344", output.getText().toString());

        Screens.click(root, R.id.copy);
        assertEquals("1 Mile = 1.609344 Kilometre", clip());
        Screens.click(root, R.id.share);
        assertEquals("1 Mile = 1.609344 Kilometre", Screens.sharedText());
        keys("C");
        Screens.click(root, R.id.share);
        // With no input, the shared text falls back to one ending in the app's short link.
        assertTrue(Screens.sharedText().endsWith(activity.getString(R.string.app_short_link)));

        keys("5");
        output.performLongClick();
        // A long press on the output copies just the number, 5 × 1.609344 = 8.04672, and the
        // snackbar is the second child of the content view.
        assertEquals("8.04672", clip());
        TextView snackbar = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        assertEquals("Copied to clipboard", snackbar.getText().toString());
    }

    @Test
    public void reopenedScreenRestoresCategoryAndUnits() {
        units(3, 2);
        show();
        // Reopening keeps length's positions 3 and 2; on temperature the category and both units
        // must survive a reopen as well.
        assertEquals("Centimetre", unit(from));
        assertEquals("Metre", unit(to));
        category(3);
        units(0, 2);
        show();
        assertEquals(activity.getColor(R.color.pad_button_equal), highlight(3));
        assertEquals("Celsius", unit(from));
        assertEquals("Kelvin", unit(to));
    }

    @Test
    public void reopenedOnTemperatureTheMinusKeyStillWorks() {
        category(3);
        show();
        keys("-5");
        assertEquals("-5", input.getText().toString());
        // On temperature a minus sign is taken, and −5 × 9 / 5 + 32 = 23; on length it is dropped
        // and only 5 is entered.
        assertEquals("23", output.getText().toString());
        category(0);
        show();
        keys("-5");
        assertEquals("5", input.getText().toString());
    }

    @Test
    public void temperatureFormulasAgreeBothWays() {
        category(3);
        for (double celsius : new double[] {0, 100}) {
            for (int a = 0; a < 8; a++) {
                for (int b = 0; b < 8; b++) {
                    // For every ordered pair of the eight scales, the freezing and boiling points
                    // must map onto each other within 1e-5.
                    assertEquals(a + ">" + b, scale(b, celsius), convert(a, b, scale(a, celsius)), 1e-5);
                }
            }
        }
    }

    @Test
    public void gasMarkHasTwoPieces() {
        category(3);
        // Pairs of gas mark and Fahrenheit: from mark 1 up, each mark adds 25 °F (4 → 350, 9 →
        // 475), while 0.25 and 0.5 lie 25 °F apart.
        double[][] marks = {{0.25, 225}, {0.5, 250}, {4, 350}, {9, 475}};
        for (double[] mark : marks) {
            double celsius = (mark[1] - 32) * 5 / 9;
            for (int k = 0; k < 8; k++) {
                assertEquals(mark[0] + ">" + k, scale(k, celsius), convert(8, k, mark[0]), 1e-5);
                assertEquals(k + ">" + mark[0], mark[0], convert(k, 8, scale(k, celsius)), 1e-5);
            }
        }
        // With a tolerance of 0, 275 °F must give exactly mark 1 and 150 °F exactly 0.
        assertEquals(1, convert(1, 8, 275), 0);
        assertEquals(0, convert(1, 8, 150), 0);
    }

    @Test
    public void litresPer100kmIsTheInverse() {
        category(6);
        // 5 at position 2 gives 20 at position 3 and back again, as 100 / 5 = 20.
        assertEquals(20, convert(2, 3, 5), 1e-6);
        assertEquals(5, convert(3, 2, 20), 1e-6);
        // Positions 0 and 2 are inverses too: 23.5214582 gives 10, and a zero input must give 0,
        // not an infinite value.
        assertEquals(10, convert(0, 2, 23.5214582), 1e-6);
        assertEquals(0, convert(2, 0, 0), 0);
    }

    @Test
    public void keypadKeepsTheNumberWellFormed() {
        keys("D0D");
        // Leading zeros collapse, so 00, 0 and 00 leave 0; a 7 then replaces the 0 and 00 appends,
        // giving 700.
        assertEquals("0", input.getText().toString());
        keys("7D");
        assertEquals("700", input.getText().toString());
        keys("C.5");
        // A dot on empty input gets a leading 0; backspace on empty input changes nothing, and
        // minus is ignored on length.
        assertEquals("0.5", input.getText().toString());
        keys("C<-");
        assertEquals("", input.getText().toString());
        category(3);
        keys("-.5");
        assertEquals("-0.5", input.getText().toString());
        // On temperature −.5 becomes −0.5, and −0.5 × 1.8 + 32 = 31.1.
        assertEquals("31.1", output.getText().toString());
    }
}
