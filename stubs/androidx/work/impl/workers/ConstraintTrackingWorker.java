// Stand-in for androidx.work.impl.workers.ConstraintTrackingWorker, with the three fields
// app/work/ConstraintCallbackRunner touches under their R8 names: g is the lock, h is set when the
// constraints are no longer met, i is the worker's future result.
package androidx.work.impl.workers;

import androidx.work.impl.utils.futures.SettableFuture;

public class ConstraintTrackingWorker {
    public final Object g = new Object();
    public volatile boolean h;
    public final SettableFuture i = new SettableFuture();
}
