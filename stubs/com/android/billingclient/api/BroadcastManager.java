// Stand-in for Play Billing's broadcast manager (Play Billing, not served): holds the context and the purchases-updated receiver.
package com.android.billingclient.api;

import android.content.Context;

public class BroadcastManager {
    public final Context a;
    public final PurchasesUpdatedReceiver b;

    public BroadcastManager(Context context) {
        this.a = context;
        this.b = new PurchasesUpdatedReceiver(this);
    }
}
