// Stand-in for com.google.android.gms.internal.play_billing.zza (Play Billing's logger, not served): writes to the Android log.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zza {
    private zza() {
    }

    public static void a(String tag, String message) {
        Log.v(tag, message);
    }

    public static void b(String tag, String message) {
        Log.w(tag, message);
    }
}
