// Stand-in for com.google.android.gms.tasks.OnSuccessListener (gms Tasks, not served): c gets the
// task's result.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void c(T result);
}
