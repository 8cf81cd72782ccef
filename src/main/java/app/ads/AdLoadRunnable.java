/*
 * Defers a call to AdManager.handleBannerPolicy with the stored MoPubView until run, so any
 * Runnable-accepting API can trigger it.
 */
package app.ads;

import com.mopub.mobileads.MoPubView;

public final class AdLoadRunnable implements Runnable {
    public final AdManager adManager;
    public final MoPubView moPubView;

    public AdLoadRunnable(AdManager adManager, MoPubView moPubView) {
        this.adManager = adManager;
        this.moPubView = moPubView;
    }

    @Override
    public final void run() {
        adManager.handleBannerPolicy(moPubView);
    }
}
