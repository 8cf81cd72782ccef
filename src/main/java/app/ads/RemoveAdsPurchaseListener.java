/*
 * Forwards the billing client's purchase updates to the manager's listener, one call per purchase,
 * in list order.
 */
package app.ads;

import java.util.List;

import e.a.a.a.g_2;
import e.a.a.a.h_2;
import e.a.a.a.i_2;

/**
 * The purchases listener BillingManager hands to the billing client: passes each purchase the
 * client reports to the manager's BillingListener. A failed result carries no purchase.
 */
public class RemoveAdsPurchaseListener implements i_2 {
    public final BillingManager manager;

    public RemoveAdsPurchaseListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(g_2 billingResult, List<h_2> purchases) {
        // Only a result whose a field is 0 with a non-null list passes; any other result is
        // dropped without a call.
        if (billingResult.a != 0 || purchases == null) {
            return;
        }
        for (h_2 purchase : purchases) {
            manager.listener.onResult(purchase);
        }
    }
}
