// Stand-in for com.android.billingclient.api.BillingClient (Play Billing, not served): the client the app talks to.
package com.android.billingclient.api;

import android.app.Activity;

public abstract class BillingClient {
    /** Whether the client is connected to the billing service. */
    public abstract boolean isReady();

    /** Starts the purchase of a product (in place of launchBillingFlow and its BillingFlowParams); the result reaches the purchases listener. */
    public abstract void launchPurchase(Activity activity, String sku);
}
