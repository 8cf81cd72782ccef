/*
 * Supplies the EMI formula and the report to CalculatorPageFragment, which calls compute with the
 * period already in months.
 */
package app.ui.fragment;

import android.content.Intent;

import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.report.EMIReport;

/**
 * EMI page: a loan at an annual rate for some years gives the monthly EMI, the total interest and
 * the total payment; its share opens EMIReport.
 */
public class EmiFragment extends CalculatorPageFragment {
    public EmiFragment() {
        super(R.layout.fragment_emi, "EMICalculation");
    }

    /**
     * EMI = P × i × (1 + i)^n / ((1 + i)^n − 1) with the monthly rate i over n months; at 0 % the
     * loan is split evenly. For example, 10,00,000 at 10 % for 20 years is 9,650 a month.
     */
    @Override
    public void compute(double amount, double rate, int months) {
        double monthlyRate = rate / 1200;
        // (1 + i)^n; at 10 % over 240 months, i is about 0.008333 and this is about 7.328.
        double growth = Math.pow(1 + monthlyRate, months);
        // The zero-rate branch avoids dividing 0 by 0, since growth is exactly 1 there.
        double emi = monthlyRate == 0 ? amount / months : amount * monthlyRate * growth / (growth - 1);
        show(resultView, emi);
        // Interest and total use the unrounded EMI, e.g. 9,650.22 × 240 is about 23,16,053 in
        // total; only show rounds.
        show(gainView, emi * months - amount);
        show(totalView, emi * months);
    }

    @Override
    public Intent report() {
        Intent report = new Intent(getActivity(), EMIReport.class);
        // Only the loan is regrouped here; the other inputs go as typed and the figures as already
        // shown.
        report.putExtra("LOAN", d.x.t.groupIndian(text(amountInput)));
        report.putExtra("INTERESTRATE", text(rateInput));
        report.putExtra("TENURE", text(periodInput));
        report.putExtra("EMI", text(resultView));
        report.putExtra("INTEREST", text(gainView));
        report.putExtra("TOTAL", text(totalView));
        return report;
    }
}
