// Stand-in for FirebaseCrashlytics (Firebase, not served, obfuscated e.d.c.i.d_2): keeps the
// throwables it is asked to record.
package e.d.c.i;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    private static final d_2 instance = new d_2();
    /** The recorded throwables, oldest first. */
    public final List<Throwable> recorded = new ArrayList<>();

    public static d_2 a() { return instance; }

    public void b(Throwable throwable) { recorded.add(throwable); }
}
