// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase, not served): takes
// the throwables it is asked to record; with no Crashlytics server, nothing is sent.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() { return instance; }

    public void recordException(Throwable throwable) {}
}
