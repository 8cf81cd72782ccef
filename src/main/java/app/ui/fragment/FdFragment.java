/*
 * Supplies the quarterly-compounding deposit formula and the report to CalculatorPageFragment,
 * which passes the period in months.
 */
package app.ui.fragment;

import android.content.Intent;

import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.report.FDReport;

/**
 * FD page: a deposit at an annual rate for some years, compounded quarterly, gives the maturity
 * value and the interest earned; its share opens FDReport.
 */
public class FdFragment extends CalculatorPageFragment {
    public FdFragment() {
        super(R.layout.fragment_fd, "FDCalculation");
    }

    /**
     * Maturity = P × (1 + r / 400)^quarters. For example, 1,00,000 at 7 % for 5 years matures at
     * 1,41,478.
     */
    @Override
    public void compute(double amount, double rate, int months) {
        // Dividing months by 3.0 gives quarters, so a period that isn't a multiple of 3 compounds
        // a fractional quarter, e.g. 5 months is about 1.67; at 0 % maturity equals the deposit.
        double maturity = amount * Math.pow(1 + rate / 400, months / 3.0);
        show(resultView, maturity);
        // Interest comes from the unrounded maturity; only show rounds.
        show(gainView, maturity - amount);
    }

    @Override
    public Intent report() {
        Intent report = new Intent(getActivity(), FDReport.class);
        report.putExtra("DEPOSIT", d.x.t.groupIndian(text(amountInput)));
        report.putExtra("INTERESTRATE", text(rateInput));
        report.putExtra("TENURE", text(periodInput));
        report.putExtra("MV", text(resultView));
        report.putExtra("INTEREST", text(gainView));
        return report;
    }
}
