package app.settings.listeners;

import android.text.InputFilter;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

import app.ads.DecimalRangeFilter;

import net.jalvilio.indgstcalc.activity.SettingsActivity;

/**
 * Customizes the behavior of EditText fields inside Preference dialogs
 * by applying input restrictions.
 *
 * It limits the user to values within a fixed range.
 *
 * It works with EditTextPreference dialogs from AndroidX Preference UI library.
 */
public class EditTextFilterSetter implements EditTextPreference.OnBindEditTextListener {

    /**
     * Constructor for the filter setter.
     *
     * @param fragment The hosting fragment. Not used in this implementation.
     */
    public EditTextFilterSetter(SettingsActivity.SettingsFragment fragment) {
        // No additional fields needed—this is a one-time setup.
    }

    /**
     * Called when the EditText of the preference dialog is bound.
     * This allows us to customize the EditText field before it’s seen
     * by the user.
     *
     * @param editText The EditText used for user input in the dialog.
     */
    @Override
    public void onBindEditText(EditText editText) {
        // Restrict input to the range 1 to 99.
        editText.setFilters(new InputFilter[]{new DecimalRangeFilter("1", "99")});
    }
}
