package app.ads;

import java.util.List;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * The purchases listener BillingManager hands to the billing client: passes each purchase the
 * client reports to the manager's BillingListener. A failed result carries no purchase.
 */
public class RemoveAdsPurchaseListener implements PurchasesUpdatedListener {
    public final BillingManager manager;

    public RemoveAdsPurchaseListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != 0 || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            manager.listener.onResult(purchase);
        }
    }
}
