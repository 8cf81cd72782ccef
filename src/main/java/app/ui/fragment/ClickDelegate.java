/*
 * Forwards a tap to the age fragment's start-date picker, passing the tapped view on unchanged.
 */
package app.ui.fragment;

import android.view.View;

/**
 * Opens the start-date picker when the start date field is tapped.
 */
public class ClickDelegate implements View.OnClickListener {
    public final AgeCalculatorFragment fragment;

    public ClickDelegate(AgeCalculatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showStartDatePicker(view);
    }
}
