/*
 * Base activity for the EMI, FD and RD reports. A subclass sets its layout, fills text views with
 * show, then calls captureAfterLayout, which registers for the first global layout of the view
 * with id canvas. When that layout fires, the view is drawn into a PNG in the public Pictures
 * folder, passed to the media scanner with the subclass's listener and sent through a share
 * chooser, after which the activity finishes. Without the write permission, the capture waits for
 * the permission result and runs again if it is granted.
 */
package net.jalvilio.indgstcalc.report;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.logicacademy.indgstcalc.R;

/**
 * A report of the EMI, FD and RD pages: after the first layout it saves the report area as an image
 * under Pictures/IndiaGSTCalculator and opens a share chooser; without the storage permission it
 * asks for it.
 */
public abstract class ShareableReport extends AppCompatActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Set only by captureAfterLayout; onGlobalLayout reads it, so captureAfterLayout must run
     * first or this is null.
     */
    public LinearLayout canvasLayout;

    /** The report's name in the share text and the toast, e.g. "EMI". */
    public abstract String reportName();

    /**
     * Called once for each saved image; the subclasses shown return a new listener each time.
     */
    public abstract MediaScannerConnection.OnScanCompletedListener scanListener();

    /** Shows the text in the report's view with that id. */
    public void show(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /** Waits for the layout of the report area, before which it has no size. */
    public void captureAfterLayout() {
        // A default VM policy lets the file:// URI of the report be shared
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        this.canvasLayout = findViewById(R.id.canvas);
        // The activity itself is the listener, so onGlobalLayout runs after the next layout pass,
        // when canvasLayout has a width and height to copy.
        this.canvasLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first limits the capture and share to one run.
        this.canvasLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The toast appears only after the user has turned the request down before; on a first
            // request it is skipped.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "Permission required to save report!", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
            // Nothing is saved yet; the rest resumes from onRequestPermissionsResult if the user
            // grants the request, and a refusal leaves the report on screen unsaved.
            return;
        }
        File folder = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IndiaGSTCalculator");
        // An existing folder is used as is; mkdirs runs only when the folder is missing, and its
        // failure stops the capture.
        if (!folder.exists() && !folder.mkdirs()) {
            Toast.makeText(this, "Could Not Save", Toast.LENGTH_SHORT).show();
            return;
        }
        File imageFile = new File(folder, System.currentTimeMillis() + ".png");
        // Render the report layout, its background included, into a bitmap
        Bitmap bm = Bitmap.createBitmap(this.canvasLayout.getWidth(), this.canvasLayout.getHeight(),
                Bitmap.Config.ARGB_8888);
        // The bitmap takes the view's laid-out size, which is only nonzero after layout;
        // createBitmap throws on a zero width or height.
        this.canvasLayout.draw(new Canvas(bm));
        // try-with-resources closes the stream whether or not the write succeeds; PNG is lossless,
        // so the quality of 100 has no effect.
        try (FileOutputStream ostream = new FileOutputStream(imageFile)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, ostream);
        } catch (IOException e) {
            // A failed open or write skips the scan and the share, so no chooser starts and the
            // activity stays open.
            Log.d("TAG", "Issue saving the report");
            Toast.makeText(this, "Could Not Save", Toast.LENGTH_SHORT).show();
            return;
        }
        // The scan adds the file to the media store so gallery apps list it.
        MediaScannerConnection.scanFile(getApplicationContext(),
                new String[]{imageFile.getAbsolutePath()}, null, scanListener());
        Intent intent1 = new Intent(Intent.ACTION_SEND);
        intent1.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
        // The chooser gets the image as EXTRA_STREAM and, as EXTRA_TEXT, a line naming the report
        // and the app with its short link.
        intent1.putExtra(Intent.EXTRA_TEXT, "This " + reportName() + " Report was generated Using "
                + getResources().getString(R.string.app_name) + ". "
                + getResources().getString(R.string.app_short_link));
        intent1.setType("image/*");
        startActivity(Intent.createChooser(intent1, "Share Image"));
        Toast.makeText(this, reportName() + " Report Saved To The Device.", Toast.LENGTH_SHORT).show();
        // The activity is closed once the chooser has been started.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once request 13 is granted, the report is captured and shared as on a granted start.
        if (requestCode == 13 && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onGlobalLayout();
        }
    }
}
