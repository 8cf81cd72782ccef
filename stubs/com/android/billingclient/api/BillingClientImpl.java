// Stand-in for com.android.billingclient.api.BillingClientImpl (Play Billing, not served): no billing service is connected unless a test installs one.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Binder;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class BillingClientImpl extends BillingClient {
    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** Library version sent to the billing service. */
    public String b;
    public PurchasesUpdatedListener purchasesUpdatedListener;
    public BroadcastManager broadcastManager;
    public Context e_4;
    /** Purchases the connected billing service holds for the user; null while none is connected. */
    public List<Purchase> purchases;
    /** The connection to the billing service, made when a connection is started. */
    public BillingServiceConnection g;

    public BillingClientImpl(String version, Context context, PurchasesUpdatedListener purchasesListener) {
        this.b = version == null ? "stand-in" : version;
        this.e_4 = context.getApplicationContext();
        this.purchasesUpdatedListener = purchasesListener;
        this.broadcastManager = new BroadcastManager(this.e_4);
    }

    @Override
    public boolean isReady() {
        return a == 2;
    }

    /**
     * Without a service the listener gets a disconnected result and no purchase. A connected
     * service completes the purchase at once and reports it.
     */
    @Override
    public void launchPurchase(Activity activity, String sku) {
        if (!isReady()) {
            purchasesUpdatedListener.onPurchasesUpdated(BillingResults.SERVICE_DISCONNECTED, null);
            return;
        }
        Purchase purchase = new Purchase(sku, Purchase.PURCHASED);
        purchases.add(purchase);
        purchasesUpdatedListener.onPurchasesUpdated(BillingResults.OK, Collections.singletonList(purchase));
    }

    /** Runs a request to the service; it answers at once, so the returned task is already done. */
    public <T> Future<T> e(Callable<T> request, long timeoutMillis, Runnable onTimeout) {
        FutureTask<T> task = new FutureTask<>(request);
        task.run();
        return task;
    }

    /** The result of a request that could not be run: the service is disconnected. */
    public BillingResult b() {
        return BillingResults.SERVICE_DISCONNECTED;
    }

    /**
     * For tests only: connects a client whose connection was started to a fake billing service,
     * which sells every product asked for. The client becomes ready and its state listener gets OK.
     */
    public static void installServiceForTest(BillingClient client) {
        ((BillingClientImpl) client).g.onServiceConnected(new ComponentName("com.android.vending", "FakeBillingService"), new Binder());
    }
}
