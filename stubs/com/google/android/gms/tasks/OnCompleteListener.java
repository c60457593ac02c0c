// Stand-in for Google Play services Tasks' OnCompleteListener.
package com.google.android.gms.tasks;

/** Called when a task finishes. */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
