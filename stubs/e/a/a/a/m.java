// Stand-in for Play Billing's owned-purchases query, obfuscated as e.a.a.a.m (Play Billing, not served): asks the connected service for the user's purchases.
package e.a.a.a;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class m implements Callable<h_2.a> {
    public final d_2 a;

    public m(d_2 client, String skuType) {
        // skuType is ignored; all held purchases return.
        this.a = client;
    }

    @Override
    public h_2.a call() {
        return new h_2.a(t.k, new ArrayList<>(a.f));
    }
}
