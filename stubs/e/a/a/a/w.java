// Stand-in for Play Billing's purchases-updated receiver, obfuscated as e.a.a.a.w (Play Billing, not served): registered for the Play Store's broadcasts.
package e.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class w extends BroadcastReceiver {
    /** Whether the receiver is registered. */
    public boolean b;
    /** The broadcast manager holding this receiver. */
    public final x c;

    public w(x manager) {
        this.c = manager;
    }

    /** The stand-in takes no purchase from a broadcast; purchases come from the connected service. */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
