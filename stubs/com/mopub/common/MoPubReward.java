// Stand-in for com.mopub.common.MoPubReward (MoPub SDK, not served): the reward a completed rewarded ad reports.
package com.mopub.common;

/**
 * Carries no label or amount, unlike MoPub's reward.
 */
public final class MoPubReward {
}
