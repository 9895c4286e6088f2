// Stand-in for androidx.work.impl.utils.futures.SettableFuture, the worker's future result, with
// the two setters app/work/ConstraintCallbackRunner calls under their R8 names: j(result) is
// set(result), l(future) is setFuture(future). Only the first setter call counts.
package androidx.work.impl.utils.futures;

import androidx.work.ListenableWorker;

import concurrent.WorkerResultSink;

public final class SettableFuture {
    public ListenableWorker.a_2 result;
    public WorkerResultSink source;

    public synchronized boolean j(ListenableWorker.a_2 value) {
        if (result != null || source != null) {
            return false;
        }
        result = value;
        return true;
    }

    public synchronized boolean l(WorkerResultSink future) {
        if (result != null || source != null) {
            return false;
        }
        source = future;
        return true;
    }
}
