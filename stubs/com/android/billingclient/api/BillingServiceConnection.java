// Stand-in for Play Billing's service connection (Play Billing, not served): marks the client connected when the billing service binds.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;

public class BillingServiceConnection implements ServiceConnection {
    public final BillingClientImpl client;
    public final BillingClientStateListener stateListener;

    public BillingServiceConnection(BillingClientImpl client, BillingClientStateListener stateListener) {
        this.client = client;
        this.stateListener = stateListener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        zza.a("BillingClient", "Billing service connected.");
        client.purchases = new ArrayList<>();
        client.a = 2;
        stateListener.onBillingSetupFinished(BillingResults.OK);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        zza.b("BillingClient", "Billing service disconnected.");
        client.purchases = null;
        client.a = 0;
    }
}
