package app.ui.fragment;

import android.view.View;

/**
 * Opens the end-date picker when the end date field is tapped.
 */
public class EndDateClickListener implements View.OnClickListener {
    public final AgeCalculatorFragment fragment;

    public EndDateClickListener(AgeCalculatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showEndDatePicker(view);
    }
}
