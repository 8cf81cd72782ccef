// Stand-in for com.google.android.gms.tasks.OnSuccessListener (gms Tasks, not served): onSuccess
// gets the task's result.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
