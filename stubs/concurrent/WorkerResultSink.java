// Stand-in for the ListenableFuture<ListenableWorker.Result> that app/work/ConstraintCallbackRunner
// passes on (guava's com.google.common.util.concurrent.ListenableFuture under an R8 name): a
// pending worker result; no member of it is used.
package concurrent;

public interface WorkerResultSink {
}
