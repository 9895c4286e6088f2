package r3;

import android.content.Context;

/**
 * Stand-in for one of the Google Mobile Ads SDK's internal initialization tasks, under the obfuscated name
 * the project uses: it runs u2_2.e(Context) on the executor it is given to.
 */
public class s2_2 implements Runnable {
    public final u2_2 a;
    public final Context b;

    public s2_2(u2_2 settingManager, Context context) {
        this.a = settingManager;
        this.b = context;
    }

    @Override
    public void run() {
        synchronized (a.e) {
            a.e(b);
        }
    }
}
