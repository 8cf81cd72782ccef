// Stand-in for the storage task scheduler (Firebase Storage, not served, obfuscated e.d.c.u.g_2):
// runs storage tasks on one background thread.
package e.d.c.u;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class g_2 {
    public static final g_2 a_5 = new g_2();
    public static final Executor c = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "storage-tasks");
        thread.setDaemon(true);
        return thread;
    });
}
