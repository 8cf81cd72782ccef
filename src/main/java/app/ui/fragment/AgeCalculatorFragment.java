/*
 * Computes the span between two dates typed as day-month-year text, and shows it both as calendar
 * years, months and days and as running totals in years, months, days, hours, minutes and seconds.
 * Dates come in through date-picker dialogs or the two today labels. Each path writes its text
 * field, re-parses both fields with parseDate and hands the two fresh Calendars to showDifference,
 * which fills the result card or hides it when either date is missing. The share button reads the
 * shown result texts back out, and onCreateView must bind the views before any other method
 * touches them.
 */
package app.ui.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.Locale;

import app.ads.AdManager;
import app.ads.AppSettings;
import app.ads.InHouseAdBinder;
import app.ads.RobotoFontProvider;
import net.logicacademy.indgstcalc.R;

public class AgeCalculatorFragment extends Fragment {

    public EditText startDateInput, endDateInput;
    public TextView resultText, yearsText, monthsText, daysText, hoursText, minutesText, secondsText, startTodayLabel, endTodayLabel;
    public CardView resultCard;
    public Context context;
    public ImageButton shareButton;

    /**
     * Filled with today's date each time a picker opens and used only as that dialog's starting
     * date.
     */
    public int selectedYear, selectedMonth, selectedDay;

    /**
     * Mutates both arguments while counting, and endTime too when the dates are swapped, so
     * callers pass freshly parsed Calendars rather than ones they keep.
     */
    public final void showDifference(Calendar startTime, Calendar endTime) {
        if (startTime == null || endTime == null) {
            resultCard.setVisibility(View.GONE);
            return;
        }

        // If Start Date > End Date, swap the dates.
        if (endTime.before(startTime)) {
            // The copy is needed because both Calendars are overwritten in place; swapping through
            // millis keeps the caller's objects but exchanges their times.
            Calendar temp = Calendar.getInstance(Locale.ENGLISH);
            temp.setTimeInMillis(endTime.getTimeInMillis());
            endTime.setTimeInMillis(startTime.getTimeInMillis());
            startTime.setTimeInMillis(temp.getTimeInMillis());
        }

        // After the swap this is never negative, so none of the totals below are negative. A
        // daylight-saving shift between the dates is added back, so whole days stay whole.
        long differenceMilliseconds = endTime.getTimeInMillis() - startTime.getTimeInMillis()
                + endTime.get(Calendar.DST_OFFSET) - startTime.get(Calendar.DST_OFFSET);

        // Integer division truncates each total on its own, e.g. 90,061,000 ms gives 90,061
        // seconds, 1,501 minutes, 25 hours and 1 day.
        long differenceSeconds = differenceMilliseconds / 1000;
        long differenceMinutes = differenceMilliseconds / (60 * 1000);
        long differenceHours = differenceMilliseconds / (60 * 60 * 1000);
        long differenceDays = differenceMilliseconds / (1000 * 60 * 60 * 24);
        // Fixed divisors rather than real calendar lengths, so these two are fractional estimates,
        // later shown to two and three decimals.
        double differenceMonths = (double) differenceMilliseconds / 2.6279999994240003E9;
        double differenceYears = (double) differenceMilliseconds / 3.1535999993088005E10;

        int years = 0;
        int months = 0;
        int days = 0;

        boolean yearsDecremented = false;
        boolean monthsDecremented = false;

        // Count whole years first, then whole months, then the remaining days.
        while (startTime.before(endTime)) {

            if (!yearsDecremented) {
                startTime.add(Calendar.YEAR, 1);
                years++;
            }
            // A year step that lands on or before the end is kept and the loop tries another.
            if (!startTime.after(endTime) && !yearsDecremented) {
                continue;
            }
            // The first year step past the end is undone and the year phase is closed for good, so
            // later passes go straight to months.
            if (!yearsDecremented) {
                years--;
                startTime.add(Calendar.YEAR, -1);
                yearsDecremented = true;
            }
            if (!monthsDecremented) {
                startTime.add(Calendar.MONTH, 1);
                months++;
            }
            if (!startTime.after(endTime) && !monthsDecremented) {
                continue;
            }
            // As with years, the overshooting month is undone once and the remaining passes only
            // add days.
            if (!monthsDecremented) {
                months--;
                startTime.add(Calendar.MONTH, -1);
                monthsDecremented = true;
            }
            startTime.add(Calendar.DAY_OF_MONTH, 1);
            days++;

            // A day step that passes the end is not counted; startTime now lies after endTime, so
            // the loop condition ends the loop.
            if (startTime.after(endTime))
                days--;

            // Also stops the loop once the day count reaches 31 or the month count reaches 12.
            if (days == 31 || months == 12) {
                break;
            }
        }

        resultCard.setVisibility(View.VISIBLE);
        resultText.setText(String.format(Locale.ENGLISH, "%d years, %d months, %d days", years, months, days));
        yearsText.setText(String.format(Locale.ENGLISH, "%.3f", differenceYears));
        monthsText.setText(String.format(Locale.ENGLISH, "%.2f", differenceMonths));
        daysText.setText(String.format(Locale.ENGLISH, "%d", differenceDays));
        hoursText.setText(String.format(Locale.ENGLISH, "%d", differenceHours));
        minutesText.setText(String.format(Locale.ENGLISH, "%d", differenceMinutes));
        secondsText.setText(String.format(Locale.ENGLISH, "%d", differenceSeconds));

    }

    /**
     * Expects day-month-year separated by hyphens, the form every setter here writes, e.g.
     * "5-3-2024" becomes 5 March 2024 at midnight. Empty text, too few parts or non-numeric parts
     * all yield null, which makes showDifference hide the result card.
     */
    public final Calendar parseDate(EditText input) {
        Calendar date = null;
        try {
            if (input.getText() == null || input.getText().toString().equals("")) {
                return null;
            }
            String[] s = input.getText().toString().split("-");
            date = Calendar.getInstance(Locale.ENGLISH);
            date.set(Calendar.YEAR, Integer.parseInt(s[2]));
            // Calendar months are zero-based, so the typed month is reduced by one.
            date.set(Calendar.MONTH, Integer.parseInt(s[1]) - 1);
            date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(s[0]));
            // Both hour fields are zeroed so the time of day is midnight.
            date.set(Calendar.HOUR, 0);
            date.set(Calendar.HOUR_OF_DAY, 0);
            date.set(Calendar.MINUTE, 0);
            date.set(Calendar.SECOND, 0);
            date.set(Calendar.MILLISECOND, 0);

        } catch (Exception ignore) {
            return null;
        }

        return date;
    }

    public void onStartDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // The picker reports a zero-based month, hence the plus one to match the text form
        // parseDate reads.
        startDateInput.setText(String.format("%s-%s-%s", dayOfMonth, monthOfYear + 1, year));
        showDifference(parseDate(startDateInput), parseDate(endDateInput));

    }

    public void onEndDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        endDateInput.setText(String.format("%s-%s-%s", dayOfMonth, monthOfYear + 1, year));
        showDifference(parseDate(startDateInput), parseDate(endDateInput));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Always opens on today's date, not on the date already in the field.
     */
    public void showStartDatePicker(View v) {

        // Get date here
        Calendar cal = Calendar.getInstance();

        selectedYear = cal.get(Calendar.YEAR);
        selectedMonth = cal.get(Calendar.MONTH);
        selectedDay = cal.get(Calendar.DATE);

        DatePickerDialog mDatePicker = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> onStartDateSet(view, year, month, dayOfMonth), selectedYear, selectedMonth, selectedDay);
        mDatePicker.show();

    }

    public void showEndDatePicker(View v) {

        // Get date here
        Calendar cal = Calendar.getInstance();

        selectedYear = cal.get(Calendar.YEAR);
        selectedMonth = cal.get(Calendar.MONTH);
        selectedDay = cal.get(Calendar.DATE);

        DatePickerDialog mDatePicker = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> onEndDateSet(view, year, month, dayOfMonth), selectedYear, selectedMonth, selectedDay);
        mDatePicker.show();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        // The view fields must be assigned here before any listener or showDifference can use
        // them.
        View rootView = inflater.inflate(R.layout.fragment_age_calculator, container, false);

        startDateInput = rootView.findViewById(R.id.editTextDateStart);
        endDateInput = rootView.findViewById(R.id.editTextDateEnd);
        startTodayLabel = rootView.findViewById(R.id.lblTodayStart);
        endTodayLabel = rootView.findViewById(R.id.lblTodayEnd);
        // Fills the start field with today's date in the same day-month-year form and recomputes
        // at once.
        startTodayLabel.setOnClickListener(view -> {
            Calendar now = Calendar.getInstance();
            startDateInput.setText(String.format(Locale.ENGLISH, "%d-%d-%d", now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR)));
            showDifference(parseDate(startDateInput), parseDate(endDateInput));
        });
        endTodayLabel.setOnClickListener(view -> {
            Calendar now = Calendar.getInstance();
            endDateInput.setText(String.format(Locale.ENGLISH, "%d-%d-%d", now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR)));
            showDifference(parseDate(startDateInput), parseDate(endDateInput));
        });

        resultText = rootView.findViewById(R.id.txtResult);
        yearsText = rootView.findViewById(R.id.txtResultYears);
        monthsText = rootView.findViewById(R.id.txtResultMonths);
        daysText = rootView.findViewById(R.id.txtResultDays);
        hoursText = rootView.findViewById(R.id.txtResultHours);
        minutesText = rootView.findViewById(R.id.txtResultMinutes);
        secondsText = rootView.findViewById(R.id.txtResultSeconds);

        resultCard = rootView.findViewById(R.id.cardViewResult);
        resultCard.setVisibility(View.GONE);

        shareButton = rootView.findViewById(R.id.share);
        // If no result has been shown, resultText is empty and the chooser is offered empty text.
        shareButton.setOnClickListener(view -> {

            StringBuilder sb = new StringBuilder();
            if (!resultText.getText().toString().equals("")) {
                sb.append(context.getString(R.string.millennials_age)).append(" : ").append(resultText.getText().toString()).append("\n");
                sb.append(String.format(Locale.ENGLISH, "%s : %s years\n", context.getString(R.string.years), yearsText.getText().toString()));
                sb.append(String.format(Locale.ENGLISH, "%s : %s months\n", context.getString(R.string.months), monthsText.getText().toString()));
                sb.append(String.format(Locale.ENGLISH, "%s : %s days\n", context.getString(R.string.days), daysText.getText().toString()));
                sb.append(String.format(Locale.ENGLISH, "%s : %s hours\n", context.getString(R.string.hours), hoursText.getText().toString()));
                sb.append(String.format(Locale.ENGLISH, "%s : %s minutes\n", context.getString(R.string.minutes), minutesText.getText().toString()));
                sb.append(String.format(Locale.ENGLISH, "%s : %s seconds\n", context.getString(R.string.seconds), secondsText.getText().toString()));
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
            context.startActivity(Intent.createChooser(shareIntent, null));

        });

        // The listeners set above read context only when clicked, after this assignment has run.
        context = this.getActivity();
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) this.getActivity()).setSupportActionBar(toolbar);

        ((AppCompatActivity) this.getActivity()).getSupportActionBar().setLogo(R.drawable.ic_age_calculator);

        this.getActivity().setTitle("");

        TextView tv = rootView.findViewById(com.mopub.mobileads.R.id.title);

        // Change StatusBar color
        try {
            // The status bar colour is only set on Lollipop and later; any failure here is
            // swallowed so the screen still builds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.colorHeader));
            }
        } catch (Exception ignore) {
        }

        // A font that fails to load leaves the title in its default typeface.
        try {
            Typeface type = RobotoFontProvider.getRobotoLight(this.context);
            tv.setTypeface(type);
        } catch (Exception ignore) {
        }

        new InHouseAdBinder(this.context).bind(rootView, 1);

        String append = "   " + context.getString(R.string.age_calculator);
        tv.setText(String.format("%s", append));

        // Taps on either date field go to separate listener objects that hold this fragment.
        startDateInput.setOnClickListener(new ClickDelegate(this));
        endDateInput.setOnClickListener(new EndDateClickListener(this));

        // If not pro user, show ads
        // If not ad-free user, show ads
        final AppSettings settings = AppSettings.getInstance(this.context);

        // The banner is loaded only when the user is neither pro nor ad-free.
        if (!settings.isProUser() && !settings.isAdFreeUser()) {

            RelativeLayout adContainerLayout = rootView.findViewById(R.id.adContainer);

            AdManager manager = AdManager.getInstance(context);
            manager.loadBanner(adContainerLayout, manager.sdkKey);
        }
        return rootView;
    }
}
