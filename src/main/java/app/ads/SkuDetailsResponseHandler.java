/*
 * Receives item details from the query in BillingManager.queryAvailablePrices, stores each entry
 * in the shared map keyed by s.a(), and passes the whole map to the manager's current listener. A
 * non-zero code or a null list returns without notifying anyone.
 */
package app.ads;

import java.util.HashMap;
import java.util.List;

import e.a.a.a.g_2;
import e.a.a.a.j_2;
import e.a.a.a.k_2;

public class SkuDetailsResponseHandler implements k_2 {
    public final BillingManager manager;
    public final HashMap results;

    public SkuDetailsResponseHandler(BillingManager manager, HashMap hashMap) {
        this.manager = manager;
        this.results = hashMap;
    }

    public void a(g_2 billingResult, List<j_2> skuDetailsList) {
        if (billingResult.a != 0 || skuDetailsList == null) {
            return;
        }
        for (j_2 s: skuDetailsList){
            // An entry with a key that is already in the map replaces the earlier one.
            this.results.put(s.a(), s);
        }
        if (null != this.manager.listener) {
            this.manager.listener.onSkuDetails(this.results);
        }
    }
}
