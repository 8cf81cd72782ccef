/*
 * Hosts a PreferenceFragmentCompat in the settings container and attaches a listener to each
 * preference from the preferences XML. The behaviour lives in those listener classes; this code
 * only finds the preferences by key and wires them up. The keys must match the XML, because
 * findPreference returns null for an unknown key and the following call would throw
 * NullPointerException.
 */
package net.jalvilio.indgstcalc.activity;

import android.os.Bundle;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import app.settings.listeners.DarkThemeChangeListener;
import app.settings.listeners.EditTextFilterSetter;
import app.settings.listeners.RemoveAdsClickListener;
import app.settings.listeners.ShareClickListener;
import app.settings.listeners.TrailingDotTrimListener;

import androidx.appcompat.app.AppCompatActivity;

import net.logicacademy.indgstcalc.R;

/**
 * The settings screen: dark theme, custom GST rate, cess rate, removing ads and sharing the app.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // replace leaves a single SettingsFragment even when the activity is recreated and the old
        // fragment is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.settings, new SettingsFragment()).commit();
    }

    /**
     * The preferences, each wired to its listener.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.preferences);

            SwitchPreference theme = findPreference("pref_theme");
            // pref_theme is the key AppController reads at start, so a change here also decides
            // the theme of the next launch.
            theme.setOnPreferenceChangeListener(new DarkThemeChangeListener(this));

            EditTextPreference customGst = findPreference("custom_gst");
            // The bind listener runs each time the dialog's edit field is set up, so the filter is
            // applied every time it opens.
            customGst.setOnBindEditTextListener(new EditTextFilterSetter(this));
            customGst.setOnPreferenceChangeListener(new TrailingDotTrimListener(this, customGst));

            EditTextPreference kfc = findPreference("kfc");
            // kfc shares the trailing-dot listener with custom_gst, each instance holding its own
            // preference.
            kfc.setOnPreferenceChangeListener(new TrailingDotTrimListener(this, kfc));

            Preference removeAds = findPreference("remove_ads");
            removeAds.setOnPreferenceClickListener(new RemoveAdsClickListener(this));

            Preference share = findPreference("share");
            // The shared message ends with the app_short_link string.
            share.setOnPreferenceClickListener(new ShareClickListener(this,
                    "Hey Fella!\n\nCheckout India GST Calculator on Google Play - \n" + getString(R.string.app_short_link)));
        }
    }
}
