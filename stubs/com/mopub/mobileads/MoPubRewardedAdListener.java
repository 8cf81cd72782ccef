// Stand-in for com.mopub.mobileads.MoPubRewardedAdListener (MoPub SDK, not served): told when a rewarded ad was watched to the end.
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

import java.util.Set;

/**
 * Lacks MoPub's load, start and close callbacks.
 */
public interface MoPubRewardedAdListener {
    void onRewardedAdCompleted(Set<String> adUnitIds, MoPubReward reward);
}
