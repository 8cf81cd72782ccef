// Stand-in for com.mopub.common.MoPub (MoPub SDK, not served): set-up of the ad SDK, with no ad network behind it.
package com.mopub.common;

import android.content.Context;

/**
 * initializeSdk takes an ad unit id, not SdkConfiguration.
 */
public final class MoPub {
    private MoPub() {
    }

    /** Sets up the SDK for the given ad unit; there is nothing to contact, so it is finished at once. */
    public static void initializeSdk(Context context, String adUnitId, SdkInitializationListener listener) {
        listener.onInitializationFinished();
    }
}
