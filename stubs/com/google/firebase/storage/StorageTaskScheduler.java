// Stand-in for Firebase Storage's task scheduler (not served; obfuscated in the library, named here
// from its use): runs storage commands on one background thread.
package com.google.firebase.storage;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class StorageTaskScheduler {
    public static final Executor COMMAND_POOL_EXECUTOR = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "storage-tasks");
        thread.setDaemon(true);
        return thread;
    });
}
