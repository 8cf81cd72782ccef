/*
 * Checks settings through the real handoff: Settings in the bottom bar asks for SettingsActivity,
 * the test builds that activity from the requested intent and pauses and stops MainActivity, then
 * back finishes settings and resumes the main screen. Rows are reached by position, and their
 * dialogs through the latest AlertDialog shadow. Results are read from the default shared
 * preferences and from the main screen's views. Each test instance builds its own MainActivity in
 * a field, so every test starts fresh.
 */
package net.jalvilio.indgstcalc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import app.ads.AdsTest;
import app.ads.AppSettings;
import e.a.a.a.d_2;

import net.jalvilio.indgstcalc.Screens;
import net.logicacademy.indgstcalc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Positions of the rows in the settings list, from the top.
     */
    static final int THEME = 0, CUSTOM_GST = 1, KFC = 2, REMOVE_ADS = 3, SHARE = 4;

    /**
     * Built when the test instance is created, before the test method runs, so every test begins
     * with the calculator set up.
     */
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    ActivityController<SettingsActivity> settingsScreen;

    /** Taps Settings in the bottom bar and starts the screen it asks for. */
    SettingsActivity openSettings() {
        Screens.idle();
        main.get().bottomNavigation.setSelectedItemId(R.id.nav_settings);
        // Robolectric records the start without running it, so the settings screen is built from
        // that recorded intent.
        settingsScreen = Robolectric.buildActivity(SettingsActivity.class, Screens.started()).setup();
        // Pausing and stopping the main screen matches what happens when settings covers it; back
        // then restarts it from the stopped state.
        main.pause().stop();
        Screens.idle();
        return settingsScreen.get();
    }

    void back(SettingsActivity settings) {
        settings.finish();
        // restart, start and resume bring the stopped main screen back, as returning from settings
        // would.
        main.restart().start().resume();
        Screens.idle();
    }

    static ViewGroup row(SettingsActivity settings, int row) {
        ViewGroup list = (ViewGroup) ((ViewGroup) settings.findViewById(R.id.settings)).getChildAt(0);
        // The settings view's first child is the list, and the list's first child is the group
        // with one view per row.
        return (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(row);
    }

    static void tap(SettingsActivity settings, int row) {
        row(settings, row).performClick();
        Screens.idle();
    }

    /** Opens the row's dialog and types the keys into its cleared field, one at a time. */
    static String type(SettingsActivity settings, int row, String keys) {
        tap(settings, row);
        // The dialog's custom view is the field itself.
        EditText edit = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        edit.getText().clear();
        // Keys are appended one at a time so that any filter on the field judges each key as
        // typed; the returned text is what the field kept.
        for (char key : keys.toCharArray()) edit.getText().append(key);
        return edit.getText().toString();
    }

    static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    @Test
    public void customGstIsStoredTrimmedRefusesOver99AndLabelsTheButtons() {
        SettingsActivity settings = openSettings();
        type(settings, CUSTOM_GST, "18.");
        ok();
        // The trailing point of "18." is dropped before storing.
        assertEquals("18", prefs.getString("custom_gst", null));
        // Opened again in the same visit, the field shows the stored value and still refuses 150.
        assertEquals("15", type(settings, CUSTOM_GST, "150"));
        // The refused key leaves the field at "15" and that dialog is never confirmed, so "18"
        // stays stored on the way back to the calculator.
        back(settings);
        main.get().bottomNavigation.setSelectedItemId(R.id.gst_home);
        Screens.idle();
        Button custom = Screens.shown(main.get()).findViewById(R.id.addgst3);
        // The custom GST button on the calculator takes its label from the stored value.
        assertEquals("+ 18%", custom.getText().toString());
    }

    @Test
    public void trailingDotIsTrimmedFromWhatIsStoredAndShown() {
        SettingsActivity settings = openSettings();
        type(settings, KFC, "2.");
        ok();
        assertEquals("2", prefs.getString("kfc", null));
        // The row's first child holds the title and, as its second child, the summary showing the
        // stored value.
        TextView summary = (TextView) ((ViewGroup) row(settings, KFC).getChildAt(0)).getChildAt(1);
        assertEquals("2", summary.getText().toString());
        // Only a trailing point goes.
        type(settings, KFC, "2.5");
        ok();
        assertEquals("2.5", prefs.getString("kfc", null));
    }

    @Test
    public void darkSwitchTurnsTheScreensDarkAndHoldsAtTheNextStart() {
        // Window background colours expected for the light and the dark theme.
        int light = 0xFFFFFFFF, dark = 0xFF121212;
        assertEquals(light, background(main.get()));
        tap(openSettings(), THEME);
        assertTrue(prefs.getBoolean("pref_theme", false));
        assertEquals(dark, background(settingsScreen.get()));
        back(settingsScreen.get());
        assertEquals(dark, background(main.get()));
        // 75 plus 12% is 75 + 9, shown as "84.00"; the calculator must still work after the theme
        // switch.
        assertEquals("84.00", addTwelvePercentTo75());

        // The next start: a new process, the application, then its first screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // The default night mode was just reset to follow the system, so a dark screen after this
        // can come only from the application's start applying the stored switch.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(dark, background(Screens.start()));

        tap(openSettings(), THEME);
        assertEquals(light, background(settingsScreen.get()));
        back(settingsScreen.get());
        assertEquals(light, background(main.get()));
        assertEquals("84.00", addTwelvePercentTo75());
    }

    String addTwelvePercentTo75() {
        // Reads the calculator on the original main screen, which back has resumed.
        View calculator = Screens.shown(main.get());
        Screens.click(calculator, R.id.seven);
        Screens.click(calculator, R.id.five);
        Screens.click(calculator, R.id.addgst12);
        return ((TextView) calculator.findViewById(R.id.displayRes2)).getText().toString();
    }

    static int background(Activity activity) {
        // Relies on the window background being a plain colour; any other drawable would fail the
        // cast.
        return ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor();
    }

    @Test
    public void removeAdsClosesSettingsAndTheMainScreenStartsThePurchaseThatStopsTheAds() {
        SettingsActivity settings = openSettings();
        // Passes the main screen's billing client to d_2 after settings opens and before the row
        // is tapped.
        d_2.installServiceForTest(main.get().billingManager.billingClient);
        tap(settings, REMOVE_ADS);
        // The tap finishes settings; what follows is checked only once the main screen is back.
        assertTrue(settings.isFinishing());
        back(settings);
        // After the purchase the pro flag is set, no banners remain and the income tax tool hides
        // its in-house ad.
        assertTrue(AppSettings.getInstance(settings).isProUser());
        assertFalse(AdsTest.banners(main.get()));
        View screen = Screens.openTool(main.get(), Screens.INCOME_TAX);
        assertEquals(View.GONE, screen.findViewById(R.id.in_house_ad).getVisibility());
    }

    @Test
    public void shareOpensAChooserWithTheInvite() {
        tap(openSettings(), SHARE);
        // The whole shared text must match, line breaks included.
        assertEquals("Hey Fella!\n\nCheckout India GST Calculator on Google Play - \nhttps://example.com/indgstcalc",
                Screens.sharedText());
    }
}
