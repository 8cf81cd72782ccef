// Stand-in for com.mopub.mobileads.MoPubRewardedAds (MoPub SDK, not served): rewarded ads; loading never makes one ready, only a test's setReadyForTest does.
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MoPubRewardedAds {
    /** Ready ads by ad unit id, with the reward each one gives. */
    private static final Map<String, MoPubReward> ready = new HashMap<>();
    private static MoPubRewardedAdListener listener;

    private MoPubRewardedAds() {
    }

    public static void setRewardedAdListener(MoPubRewardedAdListener rewardedAdListener) {
        listener = rewardedAdListener;
    }

    /** Requests an ad for the unit; there is no ad network, so none arrives. */
    public static void loadRewardedAd(String adUnitId) {
    }

    public static boolean hasRewardedAd(String adUnitId) {
        return ready.containsKey(adUnitId);
    }

    /** Shows the ready ad of the unit, if any: it plays to the end and the listener gets its reward. */
    public static void showRewardedAd(String adUnitId) {
        // Plays and rewards at once on the caller's thread, whereas MoPub reports completion only
        // after the ad has played.
        MoPubReward reward = ready.remove(adUnitId);
        if (reward != null && listener != null) {
            listener.onRewardedAdCompleted(Collections.singleton(adUnitId), reward);
        }
    }

    /** For tests only: makes an ad of the unit ready, giving the reward when shown. */
    public static void setReadyForTest(String adUnitId, MoPubReward reward) {
        ready.put(adUnitId, reward);
    }
}
