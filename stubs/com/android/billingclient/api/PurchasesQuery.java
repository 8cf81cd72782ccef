// Stand-in for Play Billing's owned-purchases query (Play Billing, not served): asks the connected service for the user's purchases.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class PurchasesQuery implements Callable<Purchase.PurchasesResult> {
    public final BillingClientImpl client;

    public PurchasesQuery(BillingClientImpl client, String skuType) {
        this.client = client;
    }

    @Override
    public Purchase.PurchasesResult call() {
        return new Purchase.PurchasesResult(BillingResults.OK, new ArrayList<>(client.purchases));
    }
}
