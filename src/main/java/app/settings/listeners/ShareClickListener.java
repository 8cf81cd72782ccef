package app.settings.listeners;

import android.content.Intent;

import androidx.preference.Preference;

import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.activity.SettingsActivity;

/**
 * Handles actions when the user taps the "Share" option in the app's Settings screen.
 *
 * This class launches the Android "Share" chooser with a text message.
 * The content to be shared is passed in when the listener is created.
 */
public class ShareClickListener implements Preference.OnPreferenceClickListener {

    // Reference to the hosting fragment, needed for resources and for starting the chooser.
    public final SettingsActivity.SettingsFragment fragment;

    // The text content to be shared with others.
    public final String shareText;

    /**
     * Constructs the listener.
     *
     * @param fragment  The settings fragment that hosts the Preference.
     * @param shareText The content to be included in the shared message.
     */
    public ShareClickListener(SettingsActivity.SettingsFragment fragment, String shareText) {
        // The fragment is kept so it can supply the subject text and start the chooser when the
        // user taps, not when the listener is built.
        this.fragment = fragment;
        // shareText is stored exactly as given and put into EXTRA_TEXT without any check.
        this.shareText = shareText;
    }

    /**
     * Triggered when the user taps the "Share" preference.
     *
     * This method launches a share intent, which allows users to send text to
     * other apps.
     *
     * @param preference The Preference that was clicked.
     * @return True to indicate the click was handled.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Create a standard Android "Send" intent for text sharing.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        // With the "text/plain" type, the chooser lists only targets that accept plain-text
        // ACTION_SEND. The chooser title "Share via" is a fixed literal, not a string resource.
        intent.setType("text/plain");

        // Subject line, set to the app name.
        intent.putExtra(Intent.EXTRA_SUBJECT, fragment.getResources().getString(R.string.app_name));

        // Main content of the shared message.
        intent.putExtra(Intent.EXTRA_TEXT, shareText);

        // Show the system share dialog.
        fragment.startActivity(Intent.createChooser(intent, "Share via"));

        // Return true so the click action is recognized.
        return true;
    }
}
