// Stand-in for com.google.android.gms.tasks.TaskCompletionSource (gms Tasks, not served): holds the
// task (field a) that its producer completes.
package com.google.android.gms.tasks;

import e.d.a.b.j.s;

public class TaskCompletionSource<T> {
    public final s<T> a = new s<>();
}
