package app.settings.listeners;

import androidx.preference.Preference;

import app.config.AppConfig;

import net.jalvilio.indgstcalc.activity.SettingsActivity;

/**
 * Handles actions when the user taps the "Remove Ads" option in the Settings screen.
 *
 * When triggered, it sets a global app config value and closes the current activity.
 */
public class RemoveAdsClickListener implements Preference.OnPreferenceClickListener {

    // A reference to the parent fragment, used to finish its activity.
    public final SettingsActivity.SettingsFragment fragment;

    /**
     * Constructs the listener.
     *
     * @param fragment The settings fragment that contains the preference being clicked.
     */
    public RemoveAdsClickListener(SettingsActivity.SettingsFragment fragment) {
        // Only the fragment is kept. On click, AppConfig.appName is set to "remove_ads" before the
        // activity is asked to finish, so the value is already in place while the activity closes.
        this.fragment = fragment;
    }

    /**
     * Called when the user clicks the "Remove Ads" preference.
     *
     * It sets a global config variable and finishes the hosting activity.
     *
     * @param preference The Preference object that was clicked.
     * @return False to prevent any further view updates for the preference.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Record the requested action in the global config.
        AppConfig.appName = "remove_ads";

        // Exit the current fragment's parent activity.
        fragment.getActivity().finish();

        // Returning false avoids any further visual updates for this preference.
        return false;
    }
}
