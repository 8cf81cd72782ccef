// Stand-in for Play Billing's purchases-updated receiver (Play Billing, not served): registered for the Play Store's broadcasts.
package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PurchasesUpdatedReceiver extends BroadcastReceiver {
    /** Whether the receiver is registered. */
    public boolean b;
    /** The broadcast manager holding this receiver. */
    public final BroadcastManager c;

    public PurchasesUpdatedReceiver(BroadcastManager manager) {
        this.c = manager;
    }

    /** The stand-in takes no purchase from a broadcast; purchases come from the connected service. */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
