// Stand-in for com.google.android.gms.tasks.OnFailureListener (gms Tasks, not served): onFailure
// gets the exception that failed the task.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
