/*
 * Keeps the ad-related flags in the default SharedPreferences and answers whether ads may show. A
 * purchase reported through onPurchase sets the pro flag for good, while grantAdFree stores an end
 * time that isAdFreeUser compares with the clock on every call. Instances are tied to one
 * application context.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import e.a.a.a.h_2;

/**
 * The app's default preferences, with the two states that turn ads off: pro, once the remove-ads
 * purchase has been reported by the billing client, and ad-free, until the end of the period a
 * completed rewarded ad grants.
 */
public class AppSettings {
    /** Product id of the remove-ads purchase. */
    public static final String REMOVE_ADS_SKU = "remove_ads";
    /** How long a completed rewarded ad keeps ads off. */
    public static final long AD_FREE_PERIOD_MILLIS = 24 * 60 * 60 * 1000L;
    /**
     * Set to true by onPurchase; nothing here ever clears it.
     */
    private static final String KEY_PRO_USER = "pro_user";
    /** Preference holding the end of the ad-free period, in milliseconds since the epoch. */
    public static final String KEY_AD_FREE_UNTIL = "ad_free_until";

    private static AppSettings instance;

    public final Context context;
    /** The default preferences (callers' sharedPreferences). */
    public final SharedPreferences prefs;

    private AppSettings(Context context) {
        this.context = context;
        // The default preferences file, so these keys share it with any other code that uses the
        // default preferences.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** One instance per application, so a new application gets its own preferences. */
    public static AppSettings getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AppSettings(app);
        }
        return instance;
    }

    public boolean isProUser() {
        // Defaults to false when the key was never written.
        return prefs.getBoolean(KEY_PRO_USER, false);
    }

    /** Makes the user pro when the purchase is a completed remove-ads purchase. */
    public void onPurchase(h_2 purchase) {
        // Both checks must pass: a remove_ads purchase in any other state, or another product,
        // leaves the flag as it was.
        if (REMOVE_ADS_SKU.equals(purchase.getSku()) && purchase.getPurchaseState() == h_2.PURCHASED) {
            // apply writes to disk asynchronously, but the new value is visible to isProUser at
            // once.
            prefs.edit().putBoolean(KEY_PRO_USER, true).apply();
        }
    }

    public boolean isAdFreeUser() {
        // With no stored end the default 0 lies in the past, so a new install isn't ad-free; an
        // end stored as 1,000 ms counts as ad-free at 999 and not at 1,000.
        return System.currentTimeMillis() < prefs.getLong(KEY_AD_FREE_UNTIL, 0L);
    }

    /** Starts an ad-free period of AD_FREE_PERIOD_MILLIS from now. */
    public void grantAdFree() {
        // Restarts rather than extends: a second grant 10 hours into a period ends 24 hours after
        // the second grant, not 38 hours after the first.
        prefs.edit().putLong(KEY_AD_FREE_UNTIL, System.currentTimeMillis() + AD_FREE_PERIOD_MILLIS).apply();
    }
}
