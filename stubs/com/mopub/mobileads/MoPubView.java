// Stand-in for com.mopub.mobileads.MoPubView (MoPub SDK, not served): a banner area showing a plain placeholder; no ad ever loads into it.
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    public MoPubView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
    }

    /** The ad unit is only needed by an ad network, which the stand-in has not. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Requests a banner for the ad unit; there is no ad network, so the request never fills. */
    public void loadAd() {
    }
}
