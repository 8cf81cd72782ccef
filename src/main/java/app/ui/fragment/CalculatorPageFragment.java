/*
 * Base class for the calculator pages: a subclass supplies its layout, analytics screen name,
 * compute formula and report intent. This class finds the shared views, limits the three fields,
 * recomputes on every edit or unit switch, and sends a screen view on attach. updateResults turns
 * the period into months before calling compute, so compute runs only with all three fields
 * filled. The share button reads the shown result to choose between the report and a toast.
 */
package app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.app.AppController;

import app.ads.DecimalRangeFilter;
import app.config.AppConfig;

/**
 * A page of the financial calculators: an amount, an annual rate and a period in years (or months,
 * where the page offers the choice). It recomputes after every edit, shows "-" while a field is
 * empty, and its share button opens the page's report or says "Incomplete Fields".
 */
public abstract class CalculatorPageFragment extends Fragment {
    public EditText amountInput, rateInput, periodInput;
    /** The main figure, then the others that the page's layout holds (null where it has none). */
    public TextView resultView, investedView, gainView, totalView;
    public RadioButton yearsButton;
    public ImageButton shareButton;
    /**
     * Also the marker the share button looks for: a result showing this text counts as incomplete.
     */
    public String emptyPlaceholder = "-";
    public final int layout;
    /**
     * Sent as the screen name with the analytics hit in onAttach.
     */
    public final String screenName;

    public CalculatorPageFragment(int layout, String screenName) {
        this.layout = layout;
        this.screenName = screenName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(layout, container, false);
        amountInput = rootView.findViewById(R.id.amount);
        rateInput = rootView.findViewById(R.id.rate);
        periodInput = rootView.findViewById(R.id.period);
        resultView = rootView.findViewById(R.id.result);
        investedView = rootView.findViewById(R.id.invested);
        gainView = rootView.findViewById(R.id.gain);
        totalView = rootView.findViewById(R.id.total);
        yearsButton = rootView.findViewById(R.id.years);
        shareButton = rootView.findViewById(R.id.ShareButton);
        // Filters run on every edit, so these limits hold for typed and pasted text alike: amounts
        // 0 to 10,000,000,000, rates 0 to 100.
        amountInput.setFilters(new InputFilter[]{new DecimalRangeFilter("0", "10000000000")});
        rateInput.setFilters(new InputFilter[]{new DecimalRangeFilter("0", "100")});
        // A period of at least 1 keeps every page from dividing by zero months.
        periodInput.setFilters(new InputFilter[]{new DecimalRangeFilter("1", "600")});

        // Runs once before the watchers are attached, so a new page shows the placeholder in every
        // figure.
        updateResults();
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateResults();
            }
        };
        // One watcher serves all three fields; text the framework restores after onCreateView also
        // reaches updateResults through it.
        amountInput.addTextChangedListener(watcher);
        rateInput.addTextChangedListener(watcher);
        periodInput.addTextChangedListener(watcher);
        if (yearsButton != null) {
            // The years button is unchecked exactly when the months button is checked.
            yearsButton.setOnCheckedChangeListener((button, checked) -> updateResults());
        }

        // The result text, not the fields, decides: any shown number opens the report.
        shareButton.setOnClickListener(v -> {
            if (resultView.getText().toString().equals(emptyPlaceholder)) {
                Toast.makeText(getContext(), "Incomplete Fields", Toast.LENGTH_SHORT).show();
            } else {
                startActivity(report());
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the activity's application is an AppController; the screen name set on the
        // tracker stays on it for later hits.
        Tracker mTracker = ((AppController) getActivity().getApplication()).getTracker();
        mTracker.set("&cd", screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /** Shows the placeholder while a field is empty, else computes from the fields. */
    public void updateResults() {
        // length counts characters, so any non-empty text goes on to be parsed.
        if (amountInput.length() == 0 || rateInput.length() == 0 || periodInput.length() == 0) {
            // A page whose layout lacks one of these views gets null from findViewById, and that
            // view is skipped.
            for (TextView view : new TextView[]{resultView, investedView, gainView, totalView}) {
                if (view != null) view.setText(emptyPlaceholder);
            }
            return;
        }
        int period = d.x.t.parseInt(periodInput.getText().toString());
        // Years become months here: 20 with years checked, or on a page with no radio button,
        // gives 240, while 20 with months checked stays 20.
        compute(e.a.b.a.a.readNumber(amountInput), e.a.b.a.a.readNumber(rateInput),
                yearsButton == null || yearsButton.isChecked() ? period * 12 : period);
    }

    /** Sets the figures from the amount, the annual rate in percent and the period in months. */
    public abstract void compute(double amount, double rate, int months);

    /**
     * What 1 paid at the start of each of the months grows to: each payment compounds monthly at
     * the annual rate in percent, so the first grows for all the months and the last for one.
     */
    public double growth(double rate, int months) {
        // At a 12 % rate over 2 months this sums 1.01 + 1.0201 = 2.0301.
        double growth = 0;
        for (int k = 1; k <= months; k++) {
            growth += Math.pow(1 + rate / 1200, k);
        }
        return growth;
    }

    /** The report of the figures shown. */
    public abstract Intent report();

    public String text(TextView view) {
        // Reads the text as shown, so reports receive the already formatted figures.
        return view.getText().toString();
    }

    /** Shows a whole amount in Indian digit grouping, 1,23,457 for 123456.7. */
    public void show(TextView view, double amount) {
        // Math.round goes to the nearest whole, with halves rounded up, so 123456.5 becomes 123457
        // before grouping.
        view.setText(d.x.t.groupIndian(AppConfig.plainDecimalFormat.format(Math.round(amount))));
    }
}
