// Stand-in for Play Billing's product parameter (Play Billing, not served): one product id of a details query.
package com.android.billingclient.api;

public class SkuParameter {
    public final String sku;

    public SkuParameter(String sku) {
        this.sku = sku;
    }
}
