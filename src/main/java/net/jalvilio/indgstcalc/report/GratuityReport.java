/*
 * Shows a gratuity summary built from the launching intent's string extras, then turns that screen
 * into a shareable image. Once the first layout pass gives canvasLayout a size, onGlobalLayout
 * draws it into a bitmap and saves it as a PNG in a folder under the public Pictures directory. It
 * then hands the file to the media scanner and opens a share chooser before closing the activity.
 * Without storage permission it asks with request code 13, and a grant leads back into the same
 * capture path.
 */
package net.jalvilio.indgstcalc.report;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.report.scan.GratuityScanListener;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.logicacademy.indgstcalc.R;

public class GratuityReport extends AppCompatActivity implements ViewTreeObserver.OnGlobalLayoutListener {

    public String currencySymbol;
    /**
     * Raw intent extras shown as given; an absent extra comes back as null, and
     * StringBuilder.append prints that as the text "null".
     */
    public String salary,inputTenureYears,inputTenureMonths,outputTenure,gratuityAmount;
    public TextView salaryView,gratuityAmountView,tenureInputView,tenureOutputView;

    public LinearLayout canvasLayout;
    /**
     * Set only in onGlobalLayout from canvasLayout's measured size and used as the bitmap's
     * dimensions.
     */
    public int canvasHeight,canvasWidth;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.gratuity_report);

        // Relax the VM policy so a file:// URI can be shared
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // The currency symbol prefixes only the salary line; the gratuity amount is shown exactly
        // as passed in.
        currencySymbol = getResources().getString(R.string.rupee);
        salaryView = findViewById(R.id.inputSalary);
        tenureInputView = findViewById(R.id.tenure_input);
        tenureOutputView = findViewById(R.id.tenure_output);
        gratuityAmountView = findViewById(R.id.gratuity_amount);
        canvasLayout = findViewById(R.id.canvas);

        Intent intent = getIntent();
        salary = intent.getStringExtra("SALARY");
        inputTenureYears = intent.getStringExtra("INPUT_TENURE_YEARS");
        inputTenureMonths = intent.getStringExtra("INPUT_TENURE_MONTHS");
        outputTenure = intent.getStringExtra("OUTPUT_TENURE");
        gratuityAmount = intent.getStringExtra("GRATUITY_AMOUNT");

        salaryView.setText(new StringBuilder()
                .append("SALARY (BASIC+DA): ").append(currencySymbol).append(" ").append(salary)
                .toString());

        tenureInputView.setText(new StringBuilder()
                .append("ACTUAL TENURE: ").append(inputTenureYears).append(" YEARS ").append(inputTenureMonths).append(" MONTHS")
                .toString());

        tenureOutputView.setText(new StringBuilder()
                .append("CONSIDERED TENURE: ").append(outputTenure)
                .toString());

        gratuityAmountView.setText(new StringBuilder()
                .append("GRATUITY AMOUNT: ").append(gratuityAmount)
                .toString());

        // Capture is deferred to the layout callback because before layout canvasLayout has zero
        // width and height, and Bitmap.createBitmap throws on a zero dimension.
        canvasLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    @SuppressLint("NewApi")
    public void onGlobalLayout() {

        // Unregistered at once so later layout passes do not save and share the report again.
        canvasLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // For example, a 1080 by 1600 layout gives a 1080x1600 ARGB_8888 bitmap of 4 bytes per
        // pixel, about 6.9 MB in memory.
        canvasHeight = canvasLayout.getHeight();
        canvasWidth = canvasLayout.getWidth();

        // Without the permission nothing is saved on this pass; both branches send the same
        // request with code 13, whose grant runs this again, and the rationale case only adds a
        // toast.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "Permission required to save report!", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
            }
        } else {

            Context context = getApplicationContext();
            LinearLayout canvasLayoutContainer = canvasLayout;

            // If the folder already exists, success stays true; otherwise it takes the result of
            // mkdirs. When it is false, imageFile stays null and the final else shows "Could Not
            // Save".
            File savePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IndiaGSTCalculator");
            File imageFile = null;
            boolean success = true;
            if (!savePath.exists()) {
                success = savePath.mkdirs();
            }
            if (success) {
                // Naming by current milliseconds gives each capture its own file, such as
                // <millis>.png, so earlier reports are not overwritten.
                String imagePath = savePath.getPath() + File.separator + System.currentTimeMillis() + ".png";
                imageFile = new File(imagePath);

                // Render the laid-out report into a bitmap
                Bitmap bitmap = Bitmap.createBitmap(canvasWidth,
                        canvasHeight, Bitmap.Config.ARGB_8888);
                Canvas bitmapCanvas = new Canvas(bitmap);
                // A new ARGB_8888 bitmap starts fully transparent, so the background, or plain
                // white when there is none, is painted before the views.
                Drawable bgDrawable = canvasLayoutContainer.getBackground();
                if (bgDrawable != null) {
                    bgDrawable.draw(bitmapCanvas);
                } else {
                    bitmapCanvas.drawColor(Color.WHITE);
                }
                canvasLayoutContainer.draw(bitmapCanvas);
                // An IOException ends in "Could Not Save", with nothing scanned or shared. The
                // stream is closed either way.
                try {
                    imageFile.createNewFile();
                    try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                        // PNG is lossless, so the quality argument of 100 has no effect on the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("TAG", "Issue saving the report");
                    Toast.makeText(this, "Could Not Save", Toast.LENGTH_SHORT).show();
                    return;
                }
                String returnVal = imageFile.getAbsolutePath();
                returnVal = imageFile.getAbsolutePath();

                // scanFile takes an array of paths. The null MIME-type array lets the type be
                // inferred from the file. Any exception here is only logged, so sharing still goes
                // ahead.
                String[] saveImageArray = new String[1];
                saveImageArray[0] = returnVal;
                try {
                    MediaScannerConnection.scanFile(context, saveImageArray, null, new GratuityScanListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // imageFile is non-null here only when the folder was usable and the write did not
            // throw, since an IOException returns earlier.
            if (imageFile != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The share uses a plain file URI to the saved PNG, together with a text line that
                // includes the app's short link from resources.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "This Gratuity Report was generated Using India GST App. " +
                        getResources().getString(R.string.app_short_link));
                shareIntent.setType("image/*");
                startActivity(Intent.createChooser(shareIntent, "Share Image"));
                Toast.makeText(this, "GratuityReport Saved To The Device.",
                        Toast.LENGTH_SHORT).show();
                // Finishing right after starting the chooser closes the report screen behind it,
                // so returning from the share does not show the report again.
                finish();

            } else {
                Toast.makeText(this, "Could Not Save", Toast.LENGTH_SHORT).show();
            }
        }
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
