// Stand-in for com.android.billingclient.api.Purchase (Play Billing, not served): a product bought by the user.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    public static final int PURCHASED = 1;

    private final String sku;
    private final int purchaseState;

    public Purchase(String sku, int purchaseState) {
        this.sku = sku;
        this.purchaseState = purchaseState;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    /** Stand-in for Purchase.PurchasesResult: the purchases a query found. */
    public static class PurchasesResult {
        /** The purchases, or null when the query failed. */
        private final List<Purchase> purchasesList;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            this.purchasesList = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
