package w4;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Google Mobile Ads SDK's internal executors, under the obfuscated name the project
 * uses: a is a thread pool, b runs its tasks one at a time.
 */
public class w30 {
    public static final Executor a = AsyncTask.THREAD_POOL_EXECUTOR;
    public static final Executor b = AsyncTask.SERIAL_EXECUTOR;
}
