// Stand-in for Play Billing's shared results (Play Billing, not served): the BillingResult values the client reports.
package com.android.billingclient.api;

public final class BillingResults {
    public static final BillingResult BILLING_UNAVAILABLE = new BillingResult(3);
    /** Developer error: already connecting. */
    public static final BillingResult CLIENT_CONNECTING = new BillingResult(5);
    /** Developer error: bad product type. */
    public static final BillingResult INVALID_SKU_TYPE = new BillingResult(5);
    public static final BillingResult ERROR = new BillingResult(6);
    public static final BillingResult OK = new BillingResult(0);
    public static final BillingResult SERVICE_DISCONNECTED = new BillingResult(-1);
    public static final BillingResult SERVICE_TIMEOUT = new BillingResult(-3);

    private BillingResults() {
    }
}
