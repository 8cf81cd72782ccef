// Stand-in for Play Billing's service connection, obfuscated as e.a.a.a.s (Play Billing, not served): marks the client connected when the billing service binds.
package e.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;

public class s implements ServiceConnection {
    public final d_2 a;
    public final e_2 b;

    public s(d_2 client, e_2 stateListener) {
        this.a = client;
        this.b = stateListener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        zza.a("BillingClient", "Billing service connected.");
        a.f = new ArrayList<>();
        a.a = 2;
        b.a(t.k);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        zza.b("BillingClient", "Billing service disconnected.");
        // The state listener is not told, whereas the library calls onBillingServiceDisconnected.
        a.f = null;
        a.a = 0;
    }
}
