/*
 * Fills the age calculator's start date with today's date, then recomputes the difference from
 * both date inputs.
 */
package app.ui.fragment;

import android.view.View;

import java.util.Calendar;
import java.util.Locale;

public class SetStartDateClickListener implements View.OnClickListener {
    public final AgeCalculatorFragment fragment;

    public SetStartDateClickListener(AgeCalculatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Calendar c= Calendar.getInstance(Locale.ENGLISH);

        // MONTH is zero-based, so 1 is added. The parts are joined with dashes without padding,
        // for example day 7 with MONTH 0 gives "7-1-" and then the year.
        fragment.startDateInput.setText(c.get(Calendar.DAY_OF_MONTH)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.YEAR));

        fragment.showDifference(fragment.parseDate(fragment.startDateInput),
                fragment.parseDate(fragment.endDateInput));
    }
}
