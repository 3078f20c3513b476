// Stand-in for Google Play services Tasks: CancellationTokenSource.
package com.google.android.gms.tasks;

public class CancellationTokenSource {
    private boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
