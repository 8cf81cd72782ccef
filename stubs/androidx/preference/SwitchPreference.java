// Stand-in for androidx.preference.SwitchPreference (AndroidX Preference, not served): a row with
// a switch; a tap offers the flipped Boolean to the change listener and keeps it if accepted.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;

public class SwitchPreference extends Preference {
    Switch widget;

    public SwitchPreference(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Reads the stored value on every call; AndroidX keeps the checked state in a field.
     */
    public boolean isChecked() { return prefs().getBoolean(key, Boolean.parseBoolean(defaultValue)); }

    @Override
    void onClick() {
        boolean newValue = !isChecked();
        if (callChangeListener(newValue)) {
            prefs().edit().putBoolean(key, newValue).apply();
            if (widget != null) widget.setChecked(newValue);
        }
    }

    @Override
    View createWidget(Context context) {
        widget = new Switch(context);
        widget.setChecked(isChecked());
        // The row takes the tap, so the switch moves only when the change is accepted.
        widget.setClickable(false);
        widget.setFocusable(false);
        return widget;
    }
}
