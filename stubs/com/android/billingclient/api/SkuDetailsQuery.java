// Stand-in for Play Billing's product-details query (Play Billing, not served): asks the connected service for the products and reports them.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SkuDetailsQuery implements Callable<Void> {
    public final List<SkuParameter> skus;
    public final SkuDetailsResponseListener listener;

    public SkuDetailsQuery(BillingClientImpl client, String skuType, List<SkuParameter> skus, SkuDetailsResponseListener listener) {
        this.skus = skus;
        this.listener = listener;
    }

    /** The service sells every product asked for. */
    @Override
    public Void call() {
        List<SkuDetails> details = new ArrayList<>();
        for (SkuParameter sku : skus) {
            details.add(new SkuDetails(sku.sku));
        }
        listener.onSkuDetailsResponse(BillingResults.OK, details);
        return null;
    }
}
