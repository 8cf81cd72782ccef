// Stand-in for com.google.android.gms.tasks.Task (gms Tasks, not served): completes once with a
// result and hands it to each success listener through the listener's executor.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<TResult> {
    private volatile TResult result;
    private boolean complete;
    private final List<Runnable> waiting = new ArrayList<>();

    /** The listener gets the result on the executor once the task is done. */
    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        Runnable call = () -> executor.execute(() -> listener.onSuccess(result));
        synchronized (this) {
            if (!complete) {
                waiting.add(call);
                return this;
            }
        }
        call.run();
        return this;
    }

    /** This task only ever completes with a result, so the failure listener is never called. */
    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return this;
    }

    /** Completes the task; its TaskCompletionSource calls this. */
    void setResult(TResult value) {
        List<Runnable> calls;
        synchronized (this) {
            // A second call overwrites the result without complaint; in Play services, completing
            // a task twice throws.
            result = value;
            complete = true;
            calls = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable call : calls) call.run();
    }
}
