// Stand-in for androidx.work.ListenableWorker, with the one piece app/work/ConstraintCallbackRunner
// uses under its R8 names: a_2 is ListenableWorker.Result and a_2.b_2 its Retry result.
package androidx.work;

public abstract class ListenableWorker {

    public abstract static class a_2 {

        public static final class b_2 extends a_2 {
        }
    }
}
