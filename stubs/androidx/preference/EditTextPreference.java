// Stand-in for androidx.preference.EditTextPreference (AndroidX Preference, not served): a row
// whose tap opens a dialog to edit its text; OK offers the text to the change listener.
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextPreference extends Preference {

    public interface OnBindEditTextListener {
        void onBindEditText(EditText editText);
    }

    /** Prepares the dialog's EditText after it is given the current text. */
    private OnBindEditTextListener onBindEditTextListener;

    public OnBindEditTextListener getOnBindEditTextListener() { return onBindEditTextListener; }

    public void setOnBindEditTextListener(OnBindEditTextListener listener) { onBindEditTextListener = listener; }

    public EditTextPreference(Context context, AttributeSet attrs) { super(context, attrs); }

    public String getText() { return prefs().getString(key, defaultValue); }

    /** Stores the text. */
    public void setText(String text) {
        // A null key is written too, and the row is not told of the change; AndroidX persists only
        // with a key and notifies the row.
        prefs().edit().putString(key, text).apply();
    }

    @Override
    void onClick() {
        EditText editText = new EditText(context);
        editText.setText(getText());
        if (onBindEditTextListener != null) onBindEditTextListener.onBindEditText(editText);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String value = editText.getText().toString();
                    if (callChangeListener(value)) setText(value);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
