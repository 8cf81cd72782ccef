/*
 * Helpers the activity calls to check the network, switch the screen in the main frame and decide
 * whether to show ads. Each method works on the context or activity passed to it.
 */
package app.units;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ads.AppSettings;
import net.jalvilio.indgstcalc.activity.MainActivity;
import net.logicacademy.indgstcalc.R;

/**
 * Network check, screen switching in the main frame, and whether ads are shown to this user.
 */
public class AdHelper {
    public Context context;

    public AdHelper(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, and a network that is still
        // connecting also counts as unavailable.
        return network != null && network.isConnected();
    }

    /** Shows the screen in place of whatever the frame holds, tools opened on the back stack included. */
    public void loadFragment(MainActivity activity, Fragment fragment) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE empties the whole back stack, so pressing back
        // after a tab switch cannot bring back a tool opened from the menu.
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        manager.beginTransaction().replace(R.id.frame_layout, fragment).commit();
    }

    public boolean shouldShowAd(Context context) {
        AppSettings settings = AppSettings.getInstance(context);
        // Ads show only when the user is neither pro nor ad-free; either flag alone is enough to
        // hide them.
        return !settings.isProUser() && !settings.isAdFreeUser();
    }
}
