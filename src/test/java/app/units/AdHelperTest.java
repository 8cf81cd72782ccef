package app.units;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import app.ads.AppSettings;
import e.a.a.a.h_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    @Test
    public void networkFollowsTheConnectionAndAdsStopForAdFreeOrProUsers() {
        Application app = RuntimeEnvironment.getApplication();
        AdHelper helper = new AdHelper(app);
        assertTrue(helper.isNetworkAvailable(app));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(helper.isNetworkAvailable(app));

        AppSettings settings = AppSettings.getInstance(app);
        assertTrue(helper.shouldShowAd(app));
        settings.grantAdFree();
        assertFalse(helper.shouldShowAd(app));
        settings.prefs.edit().remove(AppSettings.KEY_AD_FREE_UNTIL).apply();
        assertTrue(helper.shouldShowAd(app));
        settings.onPurchase(new h_2(AppSettings.REMOVE_ADS_SKU, h_2.PURCHASED));
        assertFalse(helper.shouldShowAd(app));
    }
}
