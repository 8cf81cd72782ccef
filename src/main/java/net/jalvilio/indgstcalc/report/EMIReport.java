/*
 * Fills the EMI layout's text views from the LOAN, INTERESTRATE, TENURE, EMI, INTEREST and TOTAL
 * extras, then hands off to ShareableReport, which captures the layout once it has a size and
 * shares it under the name "EMI".
 */
package net.jalvilio.indgstcalc.report;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.WindowManager;

import app.report.scan.EmiScanListener;

import net.logicacademy.indgstcalc.R;

/**
 * Shows an EMI report built from intent extras, then after the first layout saves the report
 * area as an image under Pictures/IndiaGSTCalculator and opens a share chooser.
 */
public class EMIReport extends ShareableReport {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 1024 is the full-screen window flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emi_report);
        // Every amount line gets the rupee string and a space in front of the raw extra.
        String rupee = getResources().getString(R.string.rupee) + " ";
        Intent showReport = getIntent();
        // Extras are shown as passed, with no formatting; a missing extra comes back null and is
        // printed as the text "null".
        show(R.id.Deposit, "LOAN AMOUNT: " + rupee + showReport.getStringExtra("LOAN"));
        show(R.id.interestRate, "INTEREST RATE: " + showReport.getStringExtra("INTERESTRATE") + "% p.a");
        show(R.id.tenure, "TENURE: " + showReport.getStringExtra("TENURE") + " years");
        show(R.id.MV, "MONTHLY EMI: " + rupee + showReport.getStringExtra("EMI"));
        show(R.id.InterestEarned, "TOTAL INTEREST: " + rupee + showReport.getStringExtra("INTEREST"));
        show(R.id.TotalReturn, "TOTAL PAYMENT: " + rupee + showReport.getStringExtra("TOTAL"));
        // Comes last so that the captured image holds every line set above.
        captureAfterLayout();
    }

    @Override
    public String reportName() {
        return "EMI";
    }

    @Override
    public MediaScannerConnection.OnScanCompletedListener scanListener() {
        return new EmiScanListener(this);
    }
}
