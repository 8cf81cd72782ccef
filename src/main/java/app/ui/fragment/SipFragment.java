/*
 * Computes a systematic investment's maturity from the base class's monthly growth factor, then
 * sends its inputs and results to SIPReport.
 */
package app.ui.fragment;

import android.content.Intent;

import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.report.SIPReport;

/**
 * SIP page: a monthly amount at an expected annual return for a period in years or months gives
 * the maturity value, the amount invested and the return; its share opens SIPReport.
 */
public class SipFragment extends CalculatorPageFragment {
    public SipFragment() {
        super(R.layout.fragment_sip, "SIPCalculation");
    }

    /**
     * Each amount is paid at the start of its month and compounds monthly (see growth). For
     * example, 5000 a month at 12 % for 10 years matures at 11,61,695.
     */
    @Override
    public void compute(double amount, double rate, int months) {
        // In the example above, 120 payments of 5000 invest 6,00,000, which leaves a return of
        // 5,61,695.
        double maturity = amount * growth(rate, months);
        show(resultView, maturity);
        show(investedView, amount * months);
        show(gainView, maturity - amount * months);
    }

    @Override
    public Intent report() {
        Intent report = new Intent(getActivity(), SIPReport.class);
        report.putExtra("DEPOSIT", d.x.t.groupIndian(text(amountInput)));
        report.putExtra("MV", text(resultView));
        report.putExtra("INTEREST", text(gainView));
        report.putExtra("INTERESTRATE", text(rateInput));
        report.putExtra("TENURE", text(periodInput));
        // TENURE holds only the number, so this tells the report whether it counts years (1) or
        // months (0).
        report.putExtra("TenureType", yearsButton.isChecked() ? 1 : 0);
        report.putExtra("Category", 1);
        return report;
    }
}
