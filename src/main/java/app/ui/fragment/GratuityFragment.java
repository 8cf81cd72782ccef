/*
 * Gratuity calculator screen: it reads a monthly basic salary and a tenure in years and months,
 * then shows the gratuity amount and the tenure rounded to whole years. onCreateView wires the
 * views, computes once from the initial field text, and then attaches one watcher per input. Each
 * watcher recomputes through updateResults when all three fields hold text, and otherwise shows
 * the placeholder in both outputs. The share button sends the inputs and the shown outputs to the
 * GratuityReport activity unless the amount still shows the placeholder, and onAttach records a
 * screen view on the analytics tracker.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.app.AppController;
import net.jalvilio.indgstcalc.report.GratuityReport;

import app.ads.DecimalRangeFilter;
import app.config.AppConfig;

public class GratuityFragment extends Fragment {
    /**
     * Output view written by updateResults and by the watchers; the share button reads its text
     * back as a report value.
     */
    public TextView gratuityAmountView;
    public TextView tenureView;
    public ImageButton shareButton;
    public EditText yearsInput;
    public EditText monthsInput;
    public EditText salaryInput;
    /**
     * The share click compares the amount text with the literal "-", not with this field, so both
     * values must stay equal for the incomplete-fields check to work.
     */
    public String emptyPlaceholder = "-";

    public GratuityFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_gratuity_calculation, container, false);
        Context context = getActivity();

        gratuityAmountView = (TextView) rootView.findViewById(R.id.gratuity_amount);
        tenureView = (TextView) rootView.findViewById(R.id.tenure_output);
        shareButton = (ImageButton) rootView.findViewById(R.id.ShareButton);
        yearsInput = (EditText) rootView.findViewById(R.id.inputYear);
        monthsInput = (EditText) rootView.findViewById(R.id.inputMonth);
        salaryInput = (EditText) rootView.findViewById(R.id.inputSalary);
        LinearLayout adlayout = (LinearLayout) rootView.findViewById(R.id.ll_ad);
        // The ad container in this layout is hidden as soon as the view is built.
        adlayout.setVisibility(View.GONE);
        // Month input is filtered with a DecimalRangeFilter bounded by "0" and "12".
        monthsInput.setFilters(new InputFilter[]{new DecimalRangeFilter("0", "12")});

        // This first calculation runs before any watcher is attached, so the outputs start from
        // updateResults ("0" and "0 YEARS" when the parsed years are under 5) rather than from the
        // placeholder.
        double gratuityBasicSalary = e.a.b.a.a.readNumber(this.salaryInput);
        int noOfYears = d.x.t.parseInt(yearsInput.getText().toString());
        int noOfMonths = d.x.t.parseInt(monthsInput.getText().toString());

        updateResults(gratuityBasicSalary, noOfYears, noOfMonths);

        salaryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Recomputes from all three fields. When any of them is empty, both outputs fall back
            // to the placeholder.
            @Override
            public void afterTextChanged(Editable s) {
                // s is the salary field's own text, so together with the two other checks, all
                // three inputs must be non-empty.
                if (!s.toString().equals("") && !yearsInput.getText().toString().equals("") && !monthsInput.getText().toString().equals("")) {
                    double basicSalary = e.a.b.a.a.readNumber(salaryInput);
                    int tenureYears = d.x.t.parseInt(yearsInput.getText().toString());
                    int tenureMonths = d.x.t.parseInt(monthsInput.getText().toString());
                    updateResults(basicSalary, tenureYears, tenureMonths);
                } else {
                    gratuityAmountView.setText(emptyPlaceholder);
                    tenureView.setText(emptyPlaceholder);
                }
            }
        });

        yearsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Same rule as the salary watcher: recompute from all three fields, or show the
            // placeholder when any of them is empty.
            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("") && !salaryInput.getText().toString().equals("") && !monthsInput.getText().toString().equals("")) {
                    double basicSalary = e.a.b.a.a.readNumber(salaryInput);
                    int tenureYears = d.x.t.parseInt(yearsInput.getText().toString());
                    int tenureMonths = d.x.t.parseInt(monthsInput.getText().toString());
                    updateResults(basicSalary, tenureYears, tenureMonths);
                } else {
                    gratuityAmountView.setText(emptyPlaceholder);
                    tenureView.setText(emptyPlaceholder);
                }
            }
        });

        monthsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Same rule as the salary watcher: recompute from all three fields, or show the
            // placeholder when any of them is empty.
            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("") && !salaryInput.getText().toString().equals("") && !yearsInput.getText().toString().equals("")) {
                    double basicSalary = e.a.b.a.a.readNumber(salaryInput);
                    int tenureYears = d.x.t.parseInt(yearsInput.getText().toString());
                    int tenureMonths = d.x.t.parseInt(monthsInput.getText().toString());
                    updateResults(basicSalary, tenureYears, tenureMonths);
                } else {
                    gratuityAmountView.setText(emptyPlaceholder);
                    tenureView.setText(emptyPlaceholder);
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any computed amount, including "0" for a tenure under five years, opens the
                // report; only the placeholder blocks it.
                if (gratuityAmountView.getText().toString().equals("-")) {
                    Toast.makeText(getContext(),
                            "Incomplete Fields", Toast.LENGTH_SHORT).show();
                } else {
                    // Extras are plain strings (the raw input text plus the formatted outputs),
                    // and GratuityReport has to read them back under these same keys.
                    Intent gstReport = new Intent(getActivity(), GratuityReport.class);
                    gstReport.putExtra("SALARY", salaryInput.getText().toString());
                    gstReport.putExtra("INPUT_TENURE_YEARS", yearsInput.getText().toString());
                    gstReport.putExtra("INPUT_TENURE_MONTHS", monthsInput.getText().toString());
                    gstReport.putExtra("OUTPUT_TENURE", tenureView.getText().toString());
                    gstReport.putExtra("GRATUITY_AMOUNT", gratuityAmountView.getText().toString());
                    startActivity(gstReport);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host application class to be AppController; any other application
        // type fails here during attach.
        AppController appController = (AppController) getActivity().getApplication();
        Tracker mTracker = appController.getTracker();
        // "&cd" is the tracker's screen-name parameter, so each attach sends one screen view named
        // GratuityCalculation.
        mTracker.set("&cd", "GratuityCalculation");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Gratuity is basic salary times tenure years times 15/26, rounded to a whole number. For
     * example, 26000 with 5 years 7 months rounds the tenure to 6 and gives 26000 * 6 * 15 / 26 =
     * 90000, while 5 years 6 months keeps a tenure of 5 and gives 75000.
     */
    public void updateResults(double basicSalary, int totalYears, int totalMonths) {
        double totalTenure, gratuityAmount;
        // The five-year threshold is checked on whole years before any month rounding, so 4 years
        // 11 months gives 0 rather than 5 years.
        if (totalYears >= 5) {
            // more than six months count as a full year
            if (totalMonths > 6) {
                totalTenure = (double) totalYears + 1;
            } else {
                totalTenure = totalYears;
            }
            gratuityAmount = basicSalary * totalTenure * 15 / 26;
            // Math.round returns a long, which is cast back to double for the formatter; amounts
            // ending in exactly .5 round up.
            gratuityAmount = (double) Math.round(gratuityAmount);
            gratuityAmountView.setText(AppConfig.plainDecimalFormat.format(gratuityAmount));
            // The label shows the whole-year count, for example "6 YEARS".
            tenureView.setText(((int) totalTenure + " YEARS"));
        } else {
            gratuityAmountView.setText("0");
            tenureView.setText("0 YEARS");
        }
    }
}
