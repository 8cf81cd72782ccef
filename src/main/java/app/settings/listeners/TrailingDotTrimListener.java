package app.settings.listeners;

import android.widget.EditText;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import net.jalvilio.indgstcalc.activity.SettingsActivity;

/**
 * Listens for changes to an EditTextPreference.
 *
 * It cleans up user input before applying it by:
 * - Trimming any unnecessary trailing decimal point (like "18." → "18")
 * - Applying the cleaned value to the preference
 */
public class TrailingDotTrimListener implements Preference.OnPreferenceChangeListener {

    /**
     * This is the preference whose dialog binder and stored value are rewritten on every accepted
     * change.
     */
    public final EditTextPreference editPreference;

    /** The binder the preference had when this listener was set (custom_gst's range filter). */
    public final EditTextPreference.OnBindEditTextListener binder;

    /**
     * Constructor for assigning the EditTextPreference that this listener controls.
     *
     * @param context The fragment that contains the preference.
     * @param editPreference The actual preference to update with cleaned value.
     */
    public TrailingDotTrimListener(SettingsActivity.SettingsFragment context, EditTextPreference editPreference) {
        // The fragment argument is not stored; only the preference is used.
        this.editPreference = editPreference;
        this.binder = editPreference.getOnBindEditTextListener();
    }

    /**
     * Called when the user saves a new value.
     *
     * It strips any ending dot, applies the cleaned value, and ensures the
     * text field inside the dialog reflects the cleaned value.
     *
     * @param preference The preference object being updated.
     * @param newValue The new value entered by the user (may end in "." like "18.").
     * @return False, as the cleaned value is stored here.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Trim whitespace and handle the trailing dot (e.g., "18." → "18")
        String number = newValue.toString().trim();
        // Only one trailing dot is removed: "18." becomes "18", "18.." becomes "18.", and "."
        // becomes an empty string.
        String trimmedNumber = (number.endsWith(".")) ? number.substring(0, number.length() - 1) : number;

        // Reset the editor that appears when the dialog opens, to always show the cleaned value
        editPreference.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {
            @Override
            public void onBindEditText(EditText editText) {
                // The binder set before this listener keeps its work, so a range filter stays on.
                if (binder != null) binder.onBindEditText(editText);
                // The text is captured from this change. Every later bind shows this value until
                // the next change installs a new binder.
                editText.setText(trimmedNumber);
            }
        });

        // Apply the cleaned value to the preference
        editPreference.setText(trimmedNumber);
        editPreference.setSummary(trimmedNumber);

        // The cleaned value is already stored; false keeps the preference from storing the raw one.
        return false;
    }
}
