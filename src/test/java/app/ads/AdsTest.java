/*
 * Robolectric tests that drive MainActivity through the Screens helpers and check the ads as they
 * appear on screen. AdManager and AppSettings are fetched with getInstance, and AppSettings keeps
 * the ad-free end time in shared preferences, so a test can move the user in and out of the
 * ad-free period by rewriting that time. Looper time is advanced explicitly with later, and
 * purchase updates are fed straight into the billing client.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.ui.fragment.WatchAdDialogFragment;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubRewardedAds;
import com.mopub.mobileads.MoPubView;

import e.a.a.a.d_2;
import e.a.a.a.h_2;
import e.a.a.a.t;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import net.jalvilio.indgstcalc.Screens;
import net.jalvilio.indgstcalc.activity.MainActivity;
import net.jalvilio.indgstcalc.activity.SettingsActivity;
import net.logicacademy.indgstcalc.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.LocalFileServer;

/** Banners, in-house ads, the rewarded video and the remove-ads purchase, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * A fresh folder for each test; the news test writes news.json into it and serves it from a
     * local server.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /** Whether the screen shows a banner: a visible MoPubView in a visible container. */
    static boolean banner(View screen) {
        // A screen without an adContainer view makes findViewById return null, and the call below
        // then throws instead of returning false.
        ViewGroup container = screen.findViewById(R.id.adContainer);
        return container.isShown() && container.getChildAt(0) instanceof MoPubView && container.getChildAt(0).isShown();
    }

    /** Whether the screens show banners: the tools that load one agree, and so does home on return. */
    public static boolean banners(MainActivity activity) {
        // The dates tool sets the expected answer; each other tool and then home must match it, or
        // the assertion fails and names the screen.
        boolean shown = banner(Screens.openTool(activity, Screens.DATES));
        for (int tool : new int[] {Screens.CONVERTER, Screens.SIP, Screens.INCOME_TAX, Screens.VIDEOS}) {
            assertEquals("tool " + tool, shown, banner(Screens.openTool(activity, tool)));
        }
        activity.bottomNavigation.setSelectedItemId(R.id.gst_home);
        Screens.idle();
        assertEquals("home", shown, banner(Screens.shown(activity)));
        return shown;
    }

    static void later(long millis) {
        // Runs every main-looper task due within that many milliseconds, so delayed ad loading and
        // timers fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void anUnpaidUserSeesABannerOnEachScreen() throws Exception {
        Files.writeString(new File(folder.getRoot(), "news.json").toPath(),
                "[{\"title\":\"Rates cut\",\"news\":\"From today.\",\"source\":\"PIB\",\"status\":\"\",\"uid\":\"1\"}]");
        // The port is fixed at 8642; stopping the server in finally frees it for the next test
        // even when an assertion fails.
        LocalFileServer server = LocalFileServer.start(folder.getRoot(), 8642);
        try {
            MainActivity activity = Screens.start();
            assertTrue(banners(activity));
            ViewGroup list = Screens.openTool(activity, Screens.NEWS).findViewById(R.id.news_list);
            // Waits until the served item is in the list before clicking it.
            assertTrue(Screens.until(() -> list.getChildCount() == 1));
            Screens.click(list.getChildAt(0), R.id.output_news);
            // The news detail opened from the item must show a banner too.
            assertTrue(banner(Screens.shown(activity)));
        } finally {
            server.stop();
        }
    }

    @Test
    public void inHouseAdsOpenTheirLinks() {
        View screen = Screens.openTool(Screens.start(), Screens.INCOME_TAX);
        int[] views = {R.id.in_house_ad_calendar, R.id.in_house_ad_discover, R.id.in_house_ad_today};
        int[] links = {R.string.link_hindu_calendar_app, R.string.link_discover, R.string.link_today_app};
        // The two arrays are paired by index: each view must open the matching link in a VIEW
        // intent.
        for (int i = 0; i < 3; i++) {
            Screens.click(screen, views[i]);
            Intent open = Screens.started();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(screen.getContext().getString(links[i]), open.getDataString());
        }
    }

    @Test
    public void noVideoButtonWhileNoRewardedAdIsReady() {
        MainActivity activity = Screens.start();
        // Twenty seconds with no rewarded ad marked ready must still leave the watch-video button
        // hidden.
        later(20000);
        assertEquals(View.GONE, Screens.shown(activity).findViewById(R.id.adFreeRL).getVisibility());
    }

    @Test
    public void aWatchedVideoStopsTheBannersForTheAdFreePeriodAndCancelOnlyCloses() {
        MainActivity activity = Screens.start();
        AdManager ads = AdManager.getInstance(activity);
        // Marks a rewarded ad ready; the 1.5 seconds of looper time that follow let the screen
        // show the button.
        MoPubRewardedAds.setReadyForTest(ads.rewardedAdUnitId, new MoPubReward());
        later(1500);
        View button = Screens.shown(activity).findViewById(R.id.adFreeRL);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        Screens.idle();
        WatchAdDialogFragment dialog = (WatchAdDialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        assertTrue(dialog.getDialog().isShowing());
        dialog.negativeButton.performClick();
        Screens.idle();
        // The dialog must be gone while isAdFreeUser stays false and the same ad unit can still be
        // shown.
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
        assertFalse(ads.appSettings.isAdFreeUser());
        assertTrue(ads.canShowRewardedAd(ads.rewardedAdUnitId));

        button.performClick();
        Screens.idle();
        dialog = (WatchAdDialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        // The stored end must fall one day after the click; taking bounds of one day after before
        // and one day after the check allows for the time the click takes.
        long before = System.currentTimeMillis(), day = 24 * 3600 * 1000L;
        dialog.positiveButton.performClick();
        Screens.idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
        assertFalse(ads.canShowRewardedAd(ads.rewardedAdUnitId));
        long end = ads.appSettings.prefs.getLong(AppSettings.KEY_AD_FREE_UNTIL, 0);
        assertTrue(end >= before + day && end <= System.currentTimeMillis() + day);
        assertFalse(banners(activity));

        // A stored end 1 ms in the past ends the period, and banners must come back on every
        // screen without a restart.
        ads.appSettings.prefs.edit().putLong(AppSettings.KEY_AD_FREE_UNTIL, System.currentTimeMillis() - 1).apply();
        assertTrue(banners(activity));
    }

    @Test
    public void removeAdsInSettingsWithoutPlayStoreLeavesTheUserUnpaid() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idle();
        main.get().bottomNavigation.setSelectedItemId(R.id.nav_settings);
        // The intent started by the settings tab builds SettingsActivity, and main is paused and
        // stopped as it would be behind it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, Screens.started()).setup().get();
        main.pause().stop();
        ViewGroup list = (ViewGroup) ((ViewGroup) settings.findViewById(R.id.settings)).getChildAt(0);
        ((ViewGroup) list.getChildAt(0)).getChildAt(3).performClick();
        // The fourth row of the first group is clicked; with no billing service installed, the
        // settings screen must still finish.
        assertTrue(settings.isFinishing());
        main.restart().start().resume();
        Screens.idle();
        // Back on home, the user must still be unpaid, with the ad-free button present and banners
        // showing.
        assertNotNull(Screens.shown(main.get()).findViewById(R.id.adFreeRL));
        assertFalse(AppSettings.getInstance(settings).isProUser());
        assertTrue(banner(Screens.shown(main.get())));
    }

    @Test
    public void onlyAPurchasedRemoveAdsProductMakesTheUserPro() {
        MainActivity activity = Screens.start();
        d_2 client = (d_2) activity.billingManager.billingClient;
        d_2.installServiceForTest(client);
        AppSettings settings = AppSettings.getInstance(activity);
        client.launchPurchase(activity, "another_product");
        // A launch for another product, and an update for the remove-ads product in a state other
        // than h_2.PURCHASED, both leave the user unpaid; only the purchased state makes isProUser
        // true.
        client.c.a(t.k, List.of(new h_2(AppSettings.REMOVE_ADS_SKU, 2)));
        assertFalse(settings.isProUser());
        client.c.a(t.k, List.of(new h_2(AppSettings.REMOVE_ADS_SKU, h_2.PURCHASED)));
        assertTrue(settings.isProUser());
    }
}
