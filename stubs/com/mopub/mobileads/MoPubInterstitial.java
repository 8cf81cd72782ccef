// Stand-in for com.mopub.mobileads.MoPubInterstitial (MoPub SDK, not served): an interstitial that never loads.
package com.mopub.mobileads;

import android.content.Context;

public class MoPubInterstitial {
    public MoPubInterstitial(Context context, String adUnitId) {
    }

    /** Requests an interstitial; there is no ad network, so it never becomes ready. */
    public void load() {
    }
}
