/*
 * Wires the ad SDK, the rewarded-ad reward and the user's ad state together, and hands screens
 * banners, an interstitial and rewarded ads. One manager per application context is kept, and
 * building it registers the reward listener, initialises the SDK and queues two runnables on the
 * main thread. Every banner or interstitial load first checks AppSettings, so pro and ad-free
 * users get none. The rewarded ad, once completed, writes the ad-free period back into
 * AppSettings.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedAds;
import com.mopub.mobileads.MoPubView;

import net.logicacademy.indgstcalc.R;

/**
 * Sets up the ad SDK once per application and serves the screens' banners, the interstitial and
 * the rewarded ad. A completed rewarded ad starts the ad-free period; pro and ad-free users get no
 * ads. Also opens the links of the in-house ads.
 */
public class AdManager {
    /**
     * Replaced whenever getInstance sees a different application context, so only the latest
     * manager is current.
     */
    private static AdManager instance;

    public final Context context;
    public final AppSettings appSettings;
    /** Ad unit of the banners. */
    public final String sdkKey;
    public final String rewardedAdUnitId;
    private final String interstitialAdUnitId;
    /**
     * Only the last loaded interstitial is kept; each loadInterstitial call for an eligible user
     * replaces it.
     */
    private MoPubInterstitial interstitial;
    /**
     * Posts to the main looper, so posted runnables run on the main thread after the current
     * message finishes, never inside the constructor or loadBanner itself.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AdManager(Context context) {
        this.context = context;
        this.appSettings = AppSettings.getInstance(context);
        this.sdkKey = context.getString(R.string.banner_ad_unit_id);
        this.rewardedAdUnitId = context.getString(R.string.rewarded_ad_unit_id);
        this.interstitialAdUnitId = context.getString(R.string.interstitial_ad_unit_id);
        // Registered globally on the SDK, so a reward from any rewarded unit restarts the 24-hour
        // ad-free period; each new manager registers its listener again.
        MoPubRewardedAds.setRewardedAdListener((adUnitIds, reward) -> appSettings.grantAdFree());
        // The SDK is initialised with the banner unit as its key before anything in this class
        // loads an ad.
        MoPub.initializeSdk(context, sdkKey, NoOpSdkInitListener.INSTANCE);
        // The two runnables run in this order, after the constructor has returned and getInstance
        // has stored the new instance.
        handler.post(new PresenterRunnable(this));
        handler.post(new StringTaskRunnable(rewardedAdUnitId));
    }

    /** One instance per application, so the SDK is set up once. */
    public static AdManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Identity comparison: a different application context builds a new manager, which sets up
        // the SDK and the reward listener again.
        if (instance == null || instance.context != app) {
            instance = new AdManager(app);
        }
        return instance;
    }

    /** Puts a banner into the container; it loads once the main thread runs AdLoadRunnable. */
    public void loadBanner(ViewGroup container, String adUnit) {
        MoPubView banner = new MoPubView(container.getContext());
        banner.setAdUnitId(adUnit);
        // Clearing first makes a repeated call replace the previous banner instead of stacking a
        // second one.
        container.removeAllViews();
        container.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        handler.post(new AdLoadRunnable(this, banner));
    }

    /** Loads the banner for a user who is neither pro nor ad-free and hides it for the others. */
    public void handleBannerPolicy(MoPubView banner) {
        if (appSettings.isProUser() || appSettings.isAdFreeUser()) {
            // GONE rather than INVISIBLE, so the banner's container takes no space.
            banner.setVisibility(View.GONE);
        } else {
            banner.loadAd();
        }
    }

    public void loadInterstitial() {
        // For pro or ad-free users nothing is created, and any earlier interstitial stays in the
        // field.
        if (!appSettings.isProUser() && !appSettings.isAdFreeUser()) {
            interstitial = new MoPubInterstitial(context, interstitialAdUnitId);
            // Only loads; showing it is left to the caller.
            interstitial.load();
        }
    }

    public static void loadRewardedAd(String adUnit) {
        // Static and without the pro or ad-free check, so it loads for every user.
        MoPubRewardedAds.loadRewardedAd(adUnit);
    }

    public boolean canShowRewardedAd(String adUnit) {
        // True only once a rewarded ad for that unit has loaded in the SDK.
        return MoPubRewardedAds.hasRewardedAd(adUnit);
    }

    public void openHinduCalendarApp(View view) {
        openLink(view, R.string.link_hindu_calendar_app);
    }

    public void openDiscoverLink(View view) {
        openLink(view, R.string.link_discover);
    }

    public void openTodayApp(View view) {
        openLink(view, R.string.link_today_app);
    }

    private void openLink(View view, int link) {
        // The link comes from the application context's resources, but the activity starts from
        // the view's context, so it opens on top of the screen holding that view.
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(link))));
    }
}
