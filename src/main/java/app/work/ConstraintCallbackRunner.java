/*
 * Runs the worker's completion step while holding the worker's g object as a lock. Depending on
 * flag h, it passes either a new ListenableWorker.a_2.b_2 to i.j or the stored mResult to i.l.
 */
package app.work;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import concurrent.WorkerResultSink;

public final class ConstraintCallbackRunner implements Runnable {
    public final WorkerResultSink mResult;
    public final ConstraintTrackingWorker worker;

    public ConstraintCallbackRunner(ConstraintTrackingWorker constraintTrackingWorker, WorkerResultSink workerResultSink) {
        this.worker = constraintTrackingWorker;
        this.mResult = workerResultSink;
    }

    public void run() {
        // Reading h and calling i inside the same synchronized block keeps the check and the
        // hand-off atomic with respect to other code locking g.
        synchronized (this.worker.g) {
            if (this.worker.h) {
                this.worker.i.j(new ListenableWorker.a_2.b_2());
            } else {
                this.worker.i.l(this.mResult);
            }
        }
    }
}
