/*
 * Works out the monthly saving needed to reach a target sum by dividing it by the SIP growth
 * factor that the base CalculatorPageFragment supplies. It then passes the inputs and results to
 * RPReport.
 */
package app.ui.fragment;

import android.content.Intent;

import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.report.RPReport;

/**
 * Retirement plan page: an amount to accumulate at an expected growth rate over some years gives
 * the savings needed per month, the total invested and the total return; its share opens RPReport.
 */
public class RpFragment extends CalculatorPageFragment {
    public RpFragment() {
        super(R.layout.fragment_rp, "RPCalculation");
    }

    /**
     * The savings are paid at the start of each month and compound monthly, as in a SIP, so the
     * amount is divided by what 1 a month grows to. For example, 1,00,00,000 at 12 % over 20 years
     * needs 10,008.53, shown as 10,009, a month.
     */
    @Override
    public void compute(double amount, double rate, int months) {
        // Continuing the example above, 10,008.53 over 240 months invests 24,02,047, so the return
        // is 1,00,00,000 less that, 75,97,953.
        double saving = amount / growth(rate, months);
        show(resultView, saving);
        show(investedView, saving * months);
        show(gainView, amount - saving * months);
    }

    @Override
    public Intent report() {
        Intent report = new Intent(getActivity(), RPReport.class);
        report.putExtra("ACCUMULATION", d.x.t.groupIndian(text(amountInput)));
        report.putExtra("MV", text(resultView));
        report.putExtra("TotalReturn", text(gainView));
        report.putExtra("TotalInvested", text(investedView));
        report.putExtra("INTERESTRATE", text(rateInput));
        // Unlike the other extras, the tenure goes as an int; the period text must therefore be a
        // whole number, or parseInt throws NumberFormatException.
        report.putExtra("TENURE", d.x.t.parseInt(text(periodInput)));
        return report;
    }
}
