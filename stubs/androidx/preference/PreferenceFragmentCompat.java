// Stand-in for androidx.preference.PreferenceFragmentCompat (AndroidX Preference, not served): a
// fragment that builds its preferences from an XML resource and shows them as rows in a scrolling
// list.
package androidx.preference;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public abstract class PreferenceFragmentCompat extends Fragment {
    final ArrayList<Preference> preferences = new ArrayList<>();

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root key is always null here, while AndroidX passes the one named in the fragment's
        // arguments, so a nested screen cannot be opened.
        onCreatePreferences(savedInstanceState, null);
    }

    /** Adds the Preference, EditTextPreference and SwitchPreference children of a PreferenceScreen. */
    public void addPreferencesFromResource(int xmlResId) {
        Context context = getContext();
        try (XmlResourceParser parser = getResources().getXml(xmlResId)) {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            for (int event = parser.next(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlResourceParser.START_TAG) continue;
                switch (parser.getName()) {
                    case "Preference": preferences.add(new Preference(context, attrs)); break;
                    case "EditTextPreference": preferences.add(new EditTextPreference(context, attrs)); break;
                    case "SwitchPreference": preferences.add(new SwitchPreference(context, attrs)); break;
                    // Other tags, such as PreferenceCategory, are skipped, though the preferences
                    // inside them are still added as one flat list; AndroidX inflates every type
                    // and keeps the nesting.
                    default: break;
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Preference> T findPreference(CharSequence key) {
        for (Preference p : preferences) if (key.equals(p.key)) return (T) p;
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (Preference p : preferences) list.addView(p.createRow(context));
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        return scroll;
    }
}
