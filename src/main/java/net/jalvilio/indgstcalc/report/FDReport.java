/*
 * Fills the fixed deposit layout from the DEPOSIT, INTERESTRATE, TENURE, MV and INTEREST extras,
 * then lets ShareableReport capture it after layout and share it under the name "FD".
 */
package net.jalvilio.indgstcalc.report;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.WindowManager;

import app.report.scan.FdScanListener;

import net.logicacademy.indgstcalc.R;

/**
 * Shows a fixed deposit report built from intent extras,
 * then after the first layout saves the report area as an image under
 * Pictures/IndiaGSTCalculator and opens a share chooser.
 */
public class FDReport extends ShareableReport {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 1024 is the full-screen window flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fd_report);
        String rupee = getResources().getString(R.string.rupee) + " ";
        Intent showReport = getIntent();
        // Extras are shown as passed, with no formatting; a missing extra is printed as the text
        // "null".
        show(R.id.Deposit, "DEPOSIT: " + rupee + showReport.getStringExtra("DEPOSIT"));
        show(R.id.interestRate, "INTEREST RATE: " + showReport.getStringExtra("INTERESTRATE") + "% p.a");
        show(R.id.tenure, "TENURE: " + showReport.getStringExtra("TENURE") + " years");
        show(R.id.MV, "MATURITY VALUE: " + rupee + showReport.getStringExtra("MV"));
        show(R.id.InterestEarned, "INTEREST EARNED: " + rupee + showReport.getStringExtra("INTEREST"));
        // Must follow setContentView and the lines above, since the capture draws whatever the
        // layout holds at its first layout.
        captureAfterLayout();
    }

    @Override
    public String reportName() {
        return "FD";
    }

    @Override
    public MediaScannerConnection.OnScanCompletedListener scanListener() {
        return new FdScanListener(this);
    }
}
