// Stand-in for Play Billing's product parameter, obfuscated as e.a.a.a.v (Play Billing, not served): one product id of a details query.
package e.a.a.a;

public class v {
    public final String a;

    public v(String sku) {
        this.a = sku;
    }
}
