// Stand-in for com.google.android.gms.tasks.TaskExecutors (gms Tasks, not served): MAIN_THREAD runs
// work on the main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class TaskExecutors {
    public static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);
}
