// Stand-in for FirebaseCrashlytics (Firebase, not served, obfuscated e.d.c.i.d_2): takes the
// throwables it is asked to record; with no Crashlytics server, nothing is sent.
package e.d.c.i;

public class d_2 {
    private static final d_2 instance = new d_2();

    public static d_2 a() { return instance; }

    public void b(Throwable throwable) {}
}
