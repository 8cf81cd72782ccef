/*
 * Supplies the base CalculatorPageFragment with its layout and key, the recurring-deposit formula,
 * and the extras its report reads. The input fields, result views, show and text used here are
 * inherited.
 */
package app.ui.fragment;

import android.content.Intent;

import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.report.RDReport;

/**
 * RD page: a monthly deposit at an annual rate for some years gives the maturity value, the amount
 * deposited and the interest; its share opens RDReport.
 */
public class RdFragment extends CalculatorPageFragment {
    public RdFragment() {
        super(R.layout.fragment_rd, "RDCalculation");
    }

    /**
     * Banks compound a recurring deposit quarterly: a deposit that stays k months grows by
     * (1 + r / 400)^(k / 3), and the first stays all n months. For example, 1000 a month at 7 % for
     * 1 year matures at 12,462.
     */
    @Override
    public void compute(double amount, double rate, int months) {
        double maturity = 0;
        // k is the number of months a deposit is held, from 1 for the last deposit up to months
        // for the first. For example, 1000 at 8 % for 3 months sums 1.02^(1/3), 1.02^(2/3) and
        // 1.02 times 1000, which gives 3,039.91, of which 39.91 is interest.
        for (int k = 1; k <= months; k++) {
            maturity += amount * Math.pow(1 + rate / 400, k / 3.0);
        }
        show(resultView, maturity);
        show(investedView, amount * months);
        show(gainView, maturity - amount * months);
    }

    @Override
    public Intent report() {
        Intent report = new Intent(getActivity(), RDReport.class);
        // The deposit is sent with Indian grouping; the other values go as the text already shown
        // in their fields.
        report.putExtra("DEPOSIT", d.x.t.groupIndian(text(amountInput)));
        report.putExtra("INTERESTRATE", text(rateInput));
        report.putExtra("TENURE", text(periodInput));
        report.putExtra("MV", text(resultView));
        report.putExtra("INVESTED", text(investedView));
        report.putExtra("INTEREST", text(gainView));
        return report;
    }
}
