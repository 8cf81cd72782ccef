// Stand-in for Play Billing's BillingClient, obfuscated as e.a.a.a.c_2 (Play Billing, not served): the client the app talks to.
package e.a.a.a;

import android.app.Activity;

public abstract class c_2 {
    /** Whether the client is connected to the billing service (isReady). */
    public abstract boolean a();

    /** Starts the purchase of a product; the result reaches the purchases listener. */
    public abstract void launchPurchase(Activity activity, String sku);
}
