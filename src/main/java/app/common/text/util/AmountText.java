/*
 * Static helpers that read a number from a field and append amounts, formatted by the fragment, to
 * a StringBuilder the caller supplies.
 */
package app.common.text.util;

import android.widget.EditText;
import android.widget.TextView;

import app.ui.fragment.ItCalculatorFragment;

/**
 * Reads amount fields and builds the income-tax labels from the fragment's formatAmount, e.g. the
 * slab range "250000 - 500000" and the calculation "250000 × 5%".
 */
public class AmountText {

    /**
     * The field's text as a number; empty text, or a lone minus sign still being typed, is 0.
     */
    public static double parse(EditText field) {
        String text = field.getText().toString();
        return text.equals("-") ? 0 : d.x.t.parseDouble(text);
    }

    public static void appendAmount(ItCalculatorFragment fragment, double amount, StringBuilder text, String separator) {
        // Each helper appends to the builder it is given, so a builder reused across calls keeps
        // growing.
        text.append(fragment.formatAmount(amount)).append(separator);
    }

    public static void showAmount(ItCalculatorFragment fragment, double amount, StringBuilder text, TextView label) {
        // The label receives the builder itself, whose text holds everything appended before plus
        // this amount.
        label.setText(text.append(fragment.formatAmount(amount)));
    }

    public static String withAmount(ItCalculatorFragment fragment, double amount, StringBuilder text, String suffix) {
        // Unlike showAmount, returns the finished text instead of putting it on a view.
        return text.append(fragment.formatAmount(amount)).append(suffix).toString();
    }
}
