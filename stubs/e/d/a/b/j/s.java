// Stand-in for a Play services Task (gms Tasks, not served, obfuscated e.d.a.b.j.s): completes once
// with a result and hands it to each success listener through the listener's executor.
package e.d.a.b.j;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class s<T> {
    private volatile T result;
    private boolean complete;
    private final List<Runnable> waiting = new ArrayList<>();

    /** addOnSuccessListener: the listener gets the result on the executor once the task is done. */
    public s<T> c(Executor executor, OnSuccessListener<? super T> listener) {
        Runnable call = () -> executor.execute(() -> listener.c(result));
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
    public s<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return this;
    }

    public void setResult(T value) {
        List<Runnable> calls;
        synchronized (this) {
            result = value;
            complete = true;
            calls = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable call : calls) call.run();
    }
}
