/*
 * Checks the financial report activities, each started from the intent that a page's share
 * produces. saves grants write access, runs the report and checks that the figure appears on its
 * canvas, that a chooser was started for a PNG saved under the public Pictures folder, and that
 * the image is not blank. The last test starts without the permission and checks that the report
 * asks for it and shares only after the grant.
 */
package net.jalvilio.indgstcalc.report;

import static app.ui.fragment.FinancialPagesTest.share;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;

import net.jalvilio.indgstcalc.Screens;
import net.logicacademy.indgstcalc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The financial reports, each started from its page's share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportsTest {
    /** Runs the report that the page's share opened, with the permission; checks what it saved and shared. */
    static Activity saves(Class<? extends Activity> report, Intent intent, String figure) throws Exception {
        // The share must target exactly the expected report class.
        assertEquals(report.getName(), intent.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(report, intent).setup().get();
        Screens.idle();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the figure, ignoring case; figures
        // use Indian digit grouping, for example "11,61,695".
        activity.findViewById(R.id.canvas).findViewsWithText(found, figure, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());

        Intent chooser = Screens.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI is a file path here, so its path names the saved image directly.
        File file = new File(stream.getPath());
        // The image must sit in an IndiaGSTCalculator folder under the public Pictures directory.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "IndiaGSTCalculator"), file.getParentFile());
        byte[] png = Files.readAllBytes(file.toPath());
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        HashSet<Integer> colours = new HashSet<>();
        for (int pixel : pixels) colours.add(pixel);
        // More than two distinct colours rules out an empty or two-tone image, so the report was
        // really drawn.
        assertTrue(colours.size() > 2);
        return activity;
    }

    @Test
    public void sipMaturityIsSavedAndSharedAsItsReport() throws Exception {
        saves(SIPReport.class, share(Screens.SIP, "11,61,695", "5000", "12", "10"), "11,61,695");
    }

    @Test
    public void emiInstalmentIsSavedAndSharedAsItsReport() throws Exception {
        saves(EMIReport.class, share(Screens.EMI, "9,650", "1000000", "10", "20"), "9,650");
    }

    @Test
    public void fdMaturityIsSavedAndSharedAsItsReport() throws Exception {
        saves(FDReport.class, share(Screens.FD, "1,41,478", "100000", "7", "5"), "1,41,478");
    }

    @Test
    public void rdMaturityIsSavedAndSharedAsItsReport() throws Exception {
        saves(RDReport.class, share(Screens.RD, "12,462", "1000", "7", "1"), "12,462");
    }

    @Test
    public void rpMonthlySavingAndTenureAreSavedAndSharedAsItsReport() throws Exception {
        Intent intent = share(Screens.RP, "10,009", "10000000", "12", "20");
        TextView tenure = saves(RPReport.class, intent, "10,009").findViewById(R.id.tenure);
        assertEquals("TENURE:  20 years", tenure.getText().toString());
    }

    @Test
    public void gratuityAndTenureAreSavedAndSharedAsItsReport() throws Exception {
        Intent intent = share(Screens.GRATUITY, "120000", "26000", "7", "8");
        TextView tenure = saves(GratuityReport.class, intent, "120000").findViewById(R.id.tenure_output);
        assertEquals("CONSIDERED TENURE: 8 YEARS", tenure.getText().toString());
    }

    @Test
    public void withoutPermissionAsksAndSavesOnceItIsGranted() {
        Object[][] reports = {{FDReport.class, share(Screens.FD, "1,41,478", "100000", "7", "5")},
                {SIPReport.class, share(Screens.SIP, "11,61,695", "5000", "12", "10")},
                {RPReport.class, share(Screens.RP, "10,009", "10000000", "12", "20")},
                {GratuityReport.class, share(Screens.GRATUITY, "120000", "26000", "7", "8")}};
        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (Object[] report : reports) {
            // The permission is not granted at this point, so the report has to ask first.
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) report[0], (Intent) report[1]).setup().get();
            Screens.idle();
            assertEquals(write[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
            // The request appears as one started activity, and nothing else follows it.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Screens.started().getAction());
            assertNull(Screens.started());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(write);
            // The grant is delivered by hand with request code 13; only after it must the chooser
            // start.
            activity.onRequestPermissionsResult(13, write, new int[]{PackageManager.PERMISSION_GRANTED});
            assertEquals(Intent.ACTION_CHOOSER, Screens.started().getAction());
            // Granted permissions stay on the application across passes, so they are denied again
            // before the next report.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(write);
        }
    }
}
