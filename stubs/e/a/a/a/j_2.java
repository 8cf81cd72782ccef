// Stand-in for Play Billing's SkuDetails, obfuscated as e.a.a.a.j_2 (Play Billing, not served): a product on sale.
package e.a.a.a;

public class j_2 {
    private final String sku;

    public j_2(String sku) {
        this.sku = sku;
    }

    /** The product id (getSku). */
    public String a() {
        return sku;
    }
}
