// Stand-in for com.android.billingclient.api.SkuDetails (Play Billing, not served): a product on sale.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    public SkuDetails(String sku) {
        this.sku = sku;
    }

    /** The product id. */
    public String getSku() {
        return sku;
    }
}
