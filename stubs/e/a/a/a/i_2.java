// Stand-in for Play Billing's PurchasesUpdatedListener, obfuscated as e.a.a.a.i_2 (Play Billing, not served): told the result of a purchase.
package e.a.a.a;

import java.util.List;

public interface i_2 {
    void a(g_2 billingResult, List<h_2> purchases);
}
