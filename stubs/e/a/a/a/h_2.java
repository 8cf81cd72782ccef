// Stand-in for Play Billing's Purchase, obfuscated as e.a.a.a.h_2 (Play Billing, not served): a product bought by the user.
package e.a.a.a;

import java.util.List;

public class h_2 {
    public static final int PURCHASED = 1;

    private final String sku;
    private final int purchaseState;

    public h_2(String sku, int purchaseState) {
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
    public static class a {
        /** The purchases, or null when the query failed. */
        public final List<h_2> a;

        public a(g_2 billingResult, List<h_2> purchases) {
            // billingResult is dropped; the library's PurchasesResult keeps it for
            // getResponseCode.
            this.a = purchases;
        }
    }
}
