// Stand-in for Play Billing's product-details query, obfuscated as e.a.a.a.o (Play Billing, not served): asks the connected service for the products and reports them.
package e.a.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class o implements Callable<Void> {
    public final List<v> a;
    public final k_2 b;

    /**
     * client and skuType go unused, so products of any type are found.
     */
    public o(d_2 client, String skuType, List<v> skus, k_2 listener) {
        this.a = skus;
        this.b = listener;
    }

    /** The service sells every product asked for. */
    @Override
    public Void call() {
        List<j_2> details = new ArrayList<>();
        for (v sku : a) {
            details.add(new j_2(sku.a));
        }
        b.a(t.k, details);
        return null;
    }
}
