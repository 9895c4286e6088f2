package r3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import w4.su;

/**
 * Stand-in for the Google Mobile Ads SDK's internal MobileAdsSettingManager, under the obfuscated name the
 * project uses. InitApplication runs MobileAds.initialize inlined against these members. No SDK is loaded:
 * initialization ends as soon as it starts, and the waiting listeners are told on the main looper.
 */
public class u2_2 {
    private static u2_2 instance;

    // Guards b, c and d.
    public final Object a = new Object();
    // Listeners waiting for initialization to end.
    public final List<p3.b_2> b = new ArrayList<p3.b_2>();
    // Initialization has started and not yet ended.
    public boolean c;
    // Initialization has ended.
    public boolean d;
    // Held while initialization is set up.
    public final Object e = new Object();
    // The settings service; made by a(Context).
    public SettingsBinder f;

    public static synchronized u2_2 c() {
        if (instance == null) {
            instance = new u2_2();
        }
        return instance;
    }

    /**
     * The initialization status: adapter states by adapter name. No adapters are loaded here.
     */
    public Object b() {
        return Collections.emptyMap();
    }

    /**
     * Makes the settings service if it does not exist yet.
     */
    public void a(Context context) {
        if (f == null) {
            f = new SettingsBinder();
        }
    }

    /**
     * Initializes. There is nothing to start, so it ends at once: on the main looper the manager is marked
     * initialized and every waiting listener is called once and dropped.
     */
    public void e(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<p3.b_2> listeners;
                synchronized (a) {
                    c = false;
                    d = true;
                    listeners = new ArrayList<p3.b_2>(b);
                    b.clear();
                }
                for (p3.b_2 listener : listeners) {
                    listener.a();
                }
            }
        });
    }

    /**
     * Stand-in for the settings service binder (no name in the project). There is no remote side, so
     * nothing is registered.
     */
    public static class SettingsBinder {
        // Registers the listener for the end of initialization.
        public void n2(t2_2 listener) throws RemoteException {
        }

        // Registers the creator of mediation adapters.
        public void i2(su adapterCreator) throws RemoteException {
        }
    }
}
