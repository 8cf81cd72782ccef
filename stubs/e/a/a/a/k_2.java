// Stand-in for Play Billing's SkuDetailsResponseListener, obfuscated as e.a.a.a.k_2 (Play Billing, not served): told the products a query found.
package e.a.a.a;

import java.util.List;

public interface k_2 {
    void a(g_2 billingResult, List<j_2> skuDetailsList);
}
