// Stand-in for Play Billing's details-query timeout (Play Billing, not served): reports a timed-out query.
package com.android.billingclient.api;

public class SkuDetailsQueryTimeout implements Runnable {
    public final SkuDetailsResponseListener listener;

    public SkuDetailsQueryTimeout(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(BillingResults.SERVICE_TIMEOUT, null);
    }
}
