// Stand-in for Play Billing's BillingClientImpl, obfuscated as e.a.a.a.d_2 (Play Billing, not served): no billing service is connected unless a test installs one.
package e.a.a.a;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Binder;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class d_2 extends c_2 {
    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** Library version sent to the billing service. */
    public String b;
    /** The purchases listener. */
    public i_2 c;
    public x d;
    public Context e_4;
    /** Purchases the connected billing service holds for the user; null while none is connected. */
    public List<h_2> f;
    /** The connection to the billing service, made when a connection is started. */
    public s g;

    public d_2(String version, Context context, i_2 purchasesListener) {
        this.b = version == null ? "stand-in" : version;
        this.e_4 = context.getApplicationContext();
        this.c = purchasesListener;
        this.d = new x(this.e_4);
    }

    @Override
    public boolean a() {
        return a == 2;
    }

    /**
     * Without a service the listener gets a disconnected result and no purchase. A connected
     * service completes the purchase at once and reports it.
     */
    @Override
    public void launchPurchase(Activity activity, String sku) {
        if (!a()) {
            c.a(t.l, null);
            return;
        }
        // No purchase screen appears and activity is ignored; the library shows Play's purchase
        // flow.
        h_2 purchase = new h_2(sku, h_2.PURCHASED);
        f.add(purchase);
        c.a(t.k, Collections.singletonList(purchase));
    }

    /** Runs a request to the service; it answers at once, so the returned task is already done. */
    public <T> Future<T> e(Callable<T> request, long timeoutMillis, Runnable onTimeout) {
        // Runs the request on the caller's thread, ignoring timeoutMillis and onTimeout; the
        // library runs it on a background executor and calls onTimeout when it overruns.
        FutureTask<T> task = new FutureTask<>(request);
        task.run();
        return task;
    }

    /** The result of a request that could not be run: the service is disconnected. */
    public g_2 b() {
        return t.l;
    }

    /**
     * For tests only: connects a client whose connection was started to a fake billing service,
     * which sells every product asked for. The client becomes ready and its state listener gets OK.
     */
    public static void installServiceForTest(c_2 client) {
        ((d_2) client).g.onServiceConnected(new ComponentName("com.android.vending", "FakeBillingService"), new Binder());
    }
}
