/*
 * Shows a retirement-planner result passed in by Intent extras, then saves that screen as a PNG
 * and offers it for sharing. onCreate copies the extras into fields, fills the labelled TextViews
 * and registers the activity as a global layout listener on the canvas layout. On the first layout
 * pass, onGlobalLayout unregisters itself and reads the canvas size. It then either requests
 * write-storage permission with request code 13, or draws the canvas into a bitmap, writes it
 * under the public Pictures folder, hands it to the media scanner and opens a share chooser before
 * finishing. onRequestPermissionsResult runs onGlobalLayout again once that request is granted.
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

import app.report.scan.RpScanListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.logicacademy.indgstcalc.R;

/**
 * The activity is its own layout listener, so the capture waits until the canvas has been
 * measured; in onCreate its width and height would still be 0.
 */
public class RPReport extends AppCompatActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    public String accumulation;
    /**
     * Filled from the MV extra and shown on the SAVINGS PER MONTH line.
     */
    public String maturityValue;
    /**
     * TENURE extra, 0 when absent, and always printed as years.
     */
    public int tenureYears;
    public String rupeeSymbol;
    public String interestRate;
    public TextView tenureView;
    public TextView depositView;
    public TextView maturityView;
    public TextView interestEarnedView;
    public TextView interestRateView;
    public TextView totalReturnView;
    public LinearLayout canvasLayout;
    /**
     * Canvas size in pixels, read from the laid-out canvas at each onGlobalLayout and used as the
     * bitmap size.
     */
    public int canvasWidth;
    public int canvasHeight;
    public String totalInvested;
    public String totalReturn;

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rp_report);
        // A default VM policy lets the file:// URI of the report be shared
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        this.rupeeSymbol = getResources().getString(R.string.rupee);
        this.depositView = findViewById(R.id.Deposit);
        this.maturityView =  findViewById(R.id.MV);
        this.interestEarnedView = findViewById(R.id.InterestEarned);
        this.interestRateView =  findViewById(R.id.interestRate);
        this.totalReturnView = findViewById(R.id.TotalReturn);
        this.tenureView = findViewById(R.id.tenure);
        this.canvasLayout = findViewById(R.id.canvas);
        Intent showReport = getIntent();
        this.accumulation = showReport.getStringExtra("ACCUMULATION");
        this.maturityValue = showReport.getStringExtra("MV");
        this.totalReturn = showReport.getStringExtra("TotalReturn");
        this.totalInvested = showReport.getStringExtra("TotalInvested");
        showReport.getStringExtra("INTEREST");
        this.interestRate = showReport.getStringExtra("INTERESTRATE");
        this.tenureYears = showReport.getIntExtra("TENURE", 0);
        showReport.getIntExtra("TenureType", 1);
        showReport.getIntExtra("Category", 1);
        // Each amount label is the caption, the rupee symbol, a space and the extra's text exactly
        // as sent, so any number formatting comes from the sender; a missing extra is appended as
        // "null".
        this.depositView.setText(new StringBuilder("AMOUNT TO BE ACCUMULATED: ")
                .append(this.rupeeSymbol)
                .append(" ")
                .append(this.accumulation).toString());
        this.maturityView.setText(new StringBuilder("SAVINGS PER MONTH: ")
                .append(this.rupeeSymbol)
                .append(" ")
                .append(this.maturityValue).toString());
        // The rate is parsed and rounded to a whole percent, e.g. "7.6" gives 8 and "7.4" gives 7;
        // a missing or non-numeric INTERESTRATE throws here and stops onCreate.
        this.interestRateView.setText(new StringBuilder("EXPECTED GROWTH RATE:  ")
                .append(Math.round(Float.parseFloat(this.interestRate)))
                .append("% p.a").toString());
        // The TOTAL INVESTED text goes into the view found under the InterestEarned id.
        this.interestEarnedView.setText(new StringBuilder("TOTAL INVESTED ")
                .append(this.rupeeSymbol)
                .append(" ")
                .append(this.totalInvested).toString());
        this.tenureView.setText(new StringBuilder("TENURE:  ")
                .append(this.tenureYears)
                .append(" years").toString());
        this.totalReturnView.setText(new StringBuilder("TOTAL RETURN: ")
                .append(this.rupeeSymbol)
                .append(" ")
                .append(this.totalReturn).toString());
        // Registered after all text is set, so the measured size includes the final text.
        this.canvasLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onGlobalLayout() {
        String path;
        File imageFile = null;
        // Removed first so the capture runs once; later layout passes would otherwise save and
        // share again.
        this.canvasLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The measured size in pixels becomes the PNG size.
        this.canvasHeight = this.canvasLayout.getHeight();
        this.canvasWidth = this.canvasLayout.getWidth();
        // 0 is PackageManager.PERMISSION_GRANTED; on any other result this call only requests the
        // permission and returns, and the capture resumes from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            // Both branches make the same request with code 13; the rationale branch only shows a
            // toast first.
            if (ActivityCompat.shouldShowRequestPermissionRationale(RPReport.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "Permission required to save report!",
                        Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(RPReport.this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
            } else {
                ActivityCompat.requestPermissions(RPReport.this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
            }
        } else {
            Context context = RPReport.this.getApplicationContext();
            View v = this.canvasLayout;
            // Files go into an IndiaGSTCalculator folder under the shared Pictures directory,
            // created on first use; if it neither exists nor can be made, imageFile stays null and
            // the final else shows "Could Not Save".
            File folder = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "IndiaGSTCalculator");
            if (folder.exists() || folder.mkdirs()) {
                // Named from System.currentTimeMillis() plus ".png", so each capture gets a new
                // file instead of replacing the last one.
                path = folder.getPath() + File.separator + System
                        .currentTimeMillis() + ".png";
                imageFile = new File(path);
                // Render the report layout into a bitmap
                Bitmap bm = Bitmap.createBitmap(this.canvasWidth,
                        this.canvasHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bm);
                // With no background drawable, white is filled so the transparent ARGB_8888 bitmap
                // is not saved with see-through areas.
                Drawable bgDrawable = v.getBackground();
                if (bgDrawable != null) {
                    bgDrawable.draw(canvas);
                } else {
                    canvas.drawColor(Color.WHITE);
                }
                // Draws the layout and its children at the size measured above.
                v.draw(canvas);
                // An IOException ends in "Could Not Save", with nothing shared. The stream is
                // closed either way.
                try {
                    imageFile.createNewFile();
                    try (FileOutputStream ostream = new FileOutputStream(imageFile)) {
                        // PNG is lossless, so the quality value of 100 has no effect.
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
                    // Hands the saved path to the media scanner with a listener built on this
                    // activity; any exception here is only printed, so sharing still goes ahead.
                    MediaScannerConnection.scanFile(context,
                            new String[]{imagePath}, null, new RpScanListener(RPReport.this));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            // Reached after a successful write and also when the folder could not be made; only
            // the first case has a non-null imageFile.
            if (imageFile != null) {
                // path is reused to hold the app link that is appended to the share text.
                path = getResources().getString(R.string.app_short_link);
                Intent intent1 = new Intent();
                intent1.setAction("android.intent.action.SEND");
                intent1.putExtra("android.intent.extra.STREAM", Uri
                        .fromFile(imageFile));
                intent1.putExtra("android.intent.extra.TEXT",
                        "This Retirement Planner Report was generated Using India GST App. " + path);
                intent1.setType("image/*");
                // The chooser is started and the activity finishes at once, so the report screen
                // closes while a share target is being picked.
                startActivity(Intent.createChooser(intent1, "Share Image"));
                Toast.makeText(this, "RP Report Saved To The Device.",
                        Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "Could Not Save", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only a single-permission grant result starts the capture; on a denial the report stays on
     * screen and nothing is saved.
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
