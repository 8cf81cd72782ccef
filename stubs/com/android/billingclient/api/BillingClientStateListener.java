// Stand-in for com.android.billingclient.api.BillingClientStateListener (Play Billing, not served): told how setting up the connection ended.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
}
