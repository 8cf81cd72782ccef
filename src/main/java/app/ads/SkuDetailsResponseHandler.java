package app.ads;

import java.util.HashMap;
import java.util.List;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

/**
 * Fills the map shared with BillingManager and reports it. A non-zero code or a null list gives no
 * callback at all.
 */
public class SkuDetailsResponseHandler implements SkuDetailsResponseListener {
    public final BillingManager manager;
    public final HashMap results;

    public SkuDetailsResponseHandler(BillingManager manager, HashMap hashMap) {
        this.manager = manager;
        this.results = hashMap;
    }

    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() != 0 || skuDetailsList == null) {
            return;
        }
        for (SkuDetails s: skuDetailsList){
            // Entries are keyed by getSku(), so a duplicate key keeps the later entry.
            this.results.put(s.getSku(), s);
        }
        if (null != this.manager.listener) {
            this.manager.listener.onSkuDetails(this.results);
        }
    }
}
