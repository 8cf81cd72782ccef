// Stand-in for com.google.android.gms.common.internal.Preconditions (Play services, not served):
// b = checkArgument, i = checkNotNull.
package com.google.android.gms.common.internal;

public class Preconditions {
    public static void b(boolean expression, Object message) {
        if (!expression) throw new IllegalArgumentException(String.valueOf(message));
    }

    public static <T> T i(T reference, Object message) {
        if (reference == null) throw new NullPointerException(String.valueOf(message));
        return reference;
    }
}
