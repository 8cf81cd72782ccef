/*
 * Shows an SIP result passed in by Intent extras, then saves that screen as a PNG and offers it
 * for sharing. onCreate copies the extras into fields, fills the TextViews, chooses years or
 * months for the tenure from TenureType, hides the total-return row and registers the activity as
 * a global layout listener on the canvas layout. The first layout pass removes that listener,
 * reads the canvas size, and either requests write-storage permission with code 13 or renders the
 * canvas into a PNG in the public Pictures folder, hands it to the media scanner and opens a share
 * chooser before finishing. A granted code-13 result calls onGlobalLayout again.
 */
package net.jalvilio.indgstcalc.report;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.report.scan.SipScanListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.logicacademy.indgstcalc.R;

/**
 * Capturing from the layout callback instead of onCreate means the canvas already has a non-zero
 * measured size.
 */
public class SIPReport extends AppCompatActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    public TextView tenureView;
    public TextView depositView;
    public TextView maturityView;
    public TextView returnView;
    public TextView interestRateView;
    public TextView totalReturnView;
    public LinearLayout canvasLayout;
    public String maturityValue;
    /**
     * TENURE is read as a String extra here and printed as given.
     */
    public String tenure;
    /**
     * TenureType extra, 0 when absent; only 1 prints years, and any other value prints months.
     */
    public int tenureType;
    public String deposit;
    /**
     * INTEREST extra, shown on the RETURN line.
     */
    public String returnAmount;
    public String interestRate;
    public int canvasWidth;
    public int canvasHeight;
    public String rupeeSymbol;

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sip_report);
        // A default VM policy lets the file:// URI of the report be shared
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        this.rupeeSymbol = getResources().getString(R.string.rupee);
        this.depositView = (TextView) findViewById(R.id.Deposit);
        this.maturityView = (TextView) findViewById(R.id.MV);
        this.returnView = (TextView) findViewById(R.id.InterestEarned);
        this.interestRateView = (TextView) findViewById(R.id.interestRate);
        this.totalReturnView = (TextView) findViewById(R.id.TotalReturn);
        this.tenureView = (TextView) findViewById(R.id.tenure);
        this.canvasLayout = (LinearLayout) findViewById(R.id.canvas);
        Intent showReport = getIntent();
        this.deposit = showReport.getStringExtra("DEPOSIT");
        this.maturityValue = showReport.getStringExtra("MV");
        this.returnAmount = showReport.getStringExtra("INTEREST");
        this.interestRate = showReport.getStringExtra("INTERESTRATE");
        this.tenure = showReport.getStringExtra("TENURE");
        this.tenureType = showReport.getIntExtra("TenureType", 0);
        showReport.getIntExtra("Category", 1);
        // Each amount label is the caption, the rupee symbol, a space and the raw extra text; a
        // missing extra is appended as "null".
        this.depositView.setText(new StringBuilder("SIP : ")
                        .append(this.rupeeSymbol)
                        .append(" ")
                        .append(this.deposit).toString());
        this.maturityView.setText(new StringBuilder("MATURITY VALUE:  ")
                        .append(this.rupeeSymbol)
                        .append(" ")
                        .append(this.maturityValue).toString());
        // Rounds the parsed rate to a whole percent, e.g. "12.5" gives 13; a missing or
        // non-numeric INTERESTRATE throws and stops onCreate.
        this.interestRateView.setText(new StringBuilder("EXPECTED RATE:  ")
                .append(Math.round(Float.parseFloat(this.interestRate)))
                .append("% p.a").toString());
        this.returnView.setText(new StringBuilder("RETURN: ")
                        .append(this.rupeeSymbol)
                        .append(" ")
                        .append(this.returnAmount).toString());
        // Example: TENURE "5" with TenureType 1 shows "TENURE:  5 years", and with TenureType 0 it
        // shows "TENURE:  5 months".
        if (this.tenureType == 1) {
            this.tenureView.setText(new StringBuilder("TENURE:  ")
                    .append(this.tenure).append(" years").toString());
        } else {
            this.tenureView.setText(new StringBuilder("TENURE:  ")
                    .append(this.tenure).append(" months").toString());
        }
        // GONE removes the row from layout, so it takes no space and does not appear in the
        // captured image.
        this.totalReturnView.setVisibility(View.GONE);
        this.canvasLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onGlobalLayout() {
        String path;
        File imageFile = null;
        // Unregistered before any work so that further layout passes cannot save and share a
        // second time.
        this.canvasLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.canvasHeight = this.canvasLayout.getHeight();
        this.canvasWidth = this.canvasLayout.getWidth();
        // A result other than 0 (PERMISSION_GRANTED) only triggers a request and returns; saving
        // resumes in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(SIPReport.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "Permission required to save report!",
                        Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(SIPReport.this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
            } else {
                ActivityCompat.requestPermissions(SIPReport.this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
            }
        } else {
            Context context = SIPReport.this.getApplicationContext();
            View v = this.canvasLayout;
            // If the IndiaGSTCalculator folder under Pictures can be neither found nor created,
            // nothing is drawn and imageFile stays null.
            File folder = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "IndiaGSTCalculator");
            if (folder.exists() || folder.mkdirs()) {
                // The file name is the current time in milliseconds with ".png", giving each
                // capture its own file.
                path = folder.getPath() + File.separator + System
                        .currentTimeMillis() + ".png";
                imageFile = new File(path);
                // Render the report layout into a bitmap
                Bitmap bm = Bitmap.createBitmap(this.canvasWidth,
                        this.canvasHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bm);
                // A white fill stands in for a missing background so the saved PNG has no
                // transparent regions.
                Drawable bgDrawable = v.getBackground();
                if (bgDrawable != null) {
                    bgDrawable.draw(canvas);
                } else {
                    canvas.drawColor(Color.WHITE);
                }
                v.draw(canvas);
                // An IOException ends in "Could Not Save", with nothing shared. The stream is
                // closed either way.
                try {
                    imageFile.createNewFile();
                    try (FileOutputStream ostream = new FileOutputStream(imageFile)) {
                        // The quality argument has no effect on lossless PNG output.
                        bm.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                        ostream.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("TAG", "Issue saving the report");
                    Toast.makeText(this, "Could Not Save", Toast.LENGTH_SHORT).show();
                    return;
                }
                imageFile.getAbsolutePath();
                String imagePath = imageFile.getAbsolutePath();
                try {
                    // The media scanner is given the absolute path; failures are only printed and
                    // do not stop sharing.
                    MediaScannerConnection.scanFile(context,
                            new String[]{imagePath}, null, new SipScanListener(SIPReport.this));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            // Null here means the folder step failed, because a failed write has already returned.
            if (imageFile != null) {
                path = getResources().getString(R.string.app_short_link);
                Intent intent1 = new Intent();
                intent1.setAction("android.intent.action.SEND");
                intent1.putExtra("android.intent.extra.STREAM", Uri
                        .fromFile(imageFile));
                intent1.putExtra("android.intent.extra.TEXT",
                        "This SIP Report was generated Using India GST App. " + path);
                intent1.setType("image/*");
                // finish() follows right after the chooser starts, so this screen closes as soon
                // as sharing begins.
                startActivity(Intent.createChooser(intent1, "Share Image"));
                Toast.makeText(this, "SIP Report Saved To The Device.",
                        Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "Could Not Save", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only a result with exactly one granted permission for code 13 reruns the capture; otherwise
     * nothing is saved.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once request 13 is granted (0), the report is captured and shared as on a granted start.
        if (requestCode == 13 && grantResults.length == 1 && grantResults[0] == 0) {
            onGlobalLayout();
        }
    }
}
