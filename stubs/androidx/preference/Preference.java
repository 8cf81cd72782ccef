// Stand-in for androidx.preference.Preference (AndroidX Preference, not served): a settings row
// with a title and a summary whose tap reaches its click listener; its value lives in the default
// SharedPreferences under its key.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Preference {
    /** android:title, android:key, android:summary, android:defaultValue, in ascending id order. */
    static final int[] ATTRS = {android.R.attr.title, android.R.attr.key, android.R.attr.summary,
            android.R.attr.defaultValue};

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    final Context context;
    final String key;
    final CharSequence title;
    final String defaultValue;
    CharSequence summary;
    TextView summaryView;
    OnPreferenceClickListener clickListener;
    OnPreferenceChangeListener changeListener;

    /**
     * Only android: attributes are read; AndroidX also reads app:title, app:key and the others.
     */
    public Preference(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        title = a.getText(0);
        key = a.getString(1);
        summary = a.getText(2);
        defaultValue = a.getString(3);
        a.recycle();
    }

    SharedPreferences prefs() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) { clickListener = listener; }

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) { changeListener = listener; }

    /** Sets the summary shown under the title. */
    public void setSummary(CharSequence summary) {
        this.summary = summary;
        if (summaryView != null) summaryView.setText(summary);
    }

    boolean callChangeListener(Object newValue) {
        return changeListener == null || changeListener.onPreferenceChange(this, newValue);
    }

    /** A tap on the row: the preference's own action, then its click listener. */
    public void performClick() {
        onClick();
        if (clickListener != null) clickListener.onPreferenceClick(this);
    }

    void onClick() {
    }

    /** The widget at the end of the row, if any. */
    View createWidget(Context context) { return null; }

    View createRow(Context context) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setPadding(pad, pad, pad, pad);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setText(title);
        texts.addView(titleView);
        summaryView = new TextView(context);
        // An empty summary keeps its blank line here; AndroidX hides the summary view when the
        // summary is empty.
        summaryView.setText(summary);
        texts.addView(summaryView);
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        View widget = createWidget(context);
        if (widget != null) row.addView(widget);
        row.setOnClickListener(v -> performClick());
        return row;
    }
}
