package app.settings.listeners;

import androidx.preference.Preference;

import d.s.b.a.x0.a;

import net.jalvilio.indgstcalc.activity.SettingsActivity;

/**
 * Listens for changes to the "Dark Mode" toggle switch in the app's Settings.
 *
 * It switches the app's visual theme to either "light" or "dark"
 * through the `a` theme helper.
 */
public class DarkThemeChangeListener implements Preference.OnPreferenceChangeListener {

    /**
     * Constructs the listener for the settings fragment.
     *
     * @param fragment The settings fragment hosting the preference.
     *                 (Not used in this listener.)
     */
    public DarkThemeChangeListener(SettingsActivity.SettingsFragment fragment) {
        // Constructor left empty—no context needed for this specific listener.
    }

    /**
     * Called when the switch preference value changes.
     *
     * This method checks whether dark mode was toggled on or off, then sets
     * the matching theme.
     *
     * @param preference The Preference object that changed (the dark mode switch).
     * @param newValue   The new value of the switch (true = dark, false = light).
     * @return Always true, so the new value is accepted.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast assumes the switch delivers a Boolean. A null value throws NullPointerException
        // on unboxing, and a value of any other type throws ClassCastException, both before either
        // theme string is passed.
        if ((Boolean) newValue) {
            // Switch is toggled ON, so set the app to dark theme.
            a.applyTheme("dark");
        } else {
            // Switch is toggled OFF, so set the app to light theme.
            a.applyTheme("light");
        }

        // Always return true so the new value is accepted.
        return true;
    }
}
