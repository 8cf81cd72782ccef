/*
 * Shows or hides a row of text links depending on the user's ad state, wiring each link to a click
 * listener built on the shared AdManager.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.logicacademy.indgstcalc.R;

/**
 * Fills the in-house ad row (layout in_house_ad) that a screen's layout includes: three links to
 * the maker's other apps. Pro and ad-free users don't see it.
 */
public class InHouseAdBinder {
    public final Context context;

    public InHouseAdBinder(Context context) {
        this.context = context;
    }

    /** Binds the row in root. Every screen asks for variant 1, the row of three links. */
    public void bind(View root, int variant) {
        View row = root.findViewById(R.id.in_house_ad);
        AppSettings settings = AppSettings.getInstance(context);
        // Returns before any text or listener is set, so a hidden row keeps whatever it had
        // before.
        if (settings.isProUser() || settings.isAdFreeUser()) {
            row.setVisibility(View.GONE);
            return;
        }
        AdManager adManager = AdManager.getInstance(context);
        fill(root, R.id.in_house_ad_calendar, R.string.in_house_ad_calendar, new PresenterClickListener(adManager));
        fill(root, R.id.in_house_ad_discover, R.string.in_house_ad_discover, new PresenterSecondaryClickListener(adManager));
        fill(root, R.id.in_house_ad_today, R.string.in_house_ad_today, new PresenterTertiaryClickListener(adManager));
        // Made visible only after all three links are filled, which also reverses an earlier hide.
        row.setVisibility(View.VISIBLE);
    }

    private static void fill(View root, int id, int label, View.OnClickListener listener) {
        TextView view = root.findViewById(id);
        // The label is a string resource id, not literal text.
        view.setText(label);
        view.setOnClickListener(listener);
    }
}
