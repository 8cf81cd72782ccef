// Stand-in for com.android.billingclient.api.BillingResult (Play Billing, not served): a response code.
package com.android.billingclient.api;

public class BillingResult {
    /** The response code: 0 is OK. */
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
