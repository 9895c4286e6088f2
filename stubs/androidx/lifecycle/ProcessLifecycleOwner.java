// Stand-in for androidx.lifecycle.ProcessLifecycleOwner (lifecycle-process, not served): the
// lifecycle of the whole app. It is CREATED once attached to the Application, STARTED while at
// least one activity is started (RESUMED from the first resume on), and back to CREATED when the
// last started activity stops. Observers are wrapped by lifecycle-common's Lifecycling, so generated
// adapters such as AppOpenManager_LifecycleAdapter are used, and a new observer is first brought up
// to the current state.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ProcessLifecycleOwner implements LifecycleOwner {
    private static ProcessLifecycleOwner sInstance;

    private Application application;
    private final ProcessLifecycle lifecycle = new ProcessLifecycle();
    private int startedCount;

    private ProcessLifecycleOwner() {
    }

    public static LifecycleOwner get() {
        return forApplication(currentApplication());
    }

    // Called by ProcessLifecycleOwnerInitializer, before Application.onCreate on a device.
    static void init(Context context) {
        forApplication((Application) context.getApplicationContext());
    }

    // The owner of this application; another Application in the same JVM (a new Robolectric test)
    // gets a fresh owner.
    private static synchronized ProcessLifecycleOwner forApplication(Application application) {
        if (sInstance == null) {
            sInstance = new ProcessLifecycleOwner();
        }
        if (application != null && application != sInstance.application) {
            if (sInstance.application != null) {
                sInstance = new ProcessLifecycleOwner();
            }
            sInstance.attach(application);
        }
        return sInstance;
    }

    // The running Application, for hosts that create no manifest providers (Robolectric doesn't);
    // null where it can't be found, and the initializer's attachment stands.
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    private void attach(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(new ActivityCounter());
        lifecycle.moveTo(Lifecycle.State.CREATED);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private final class ActivityCounter implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            if (startedCount == 1) {
                lifecycle.moveTo(Lifecycle.State.STARTED);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (lifecycle.getCurrentState() == Lifecycle.State.STARTED) {
                lifecycle.moveTo(Lifecycle.State.RESUMED);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            if (startedCount == 0) {
                lifecycle.moveTo(Lifecycle.State.CREATED);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    private final class ProcessLifecycle extends Lifecycle {
        private final LinkedHashMap<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<LifecycleObserver, LifecycleEventObserver>();
        private State state = State.INITIALIZED;

        @Override
        public void addObserver(LifecycleObserver observer) {
            if (observers.containsKey(observer)) {
                return;
            }
            LifecycleEventObserver wrapped = Lifecycling.lifecycleEventObserver(observer);
            observers.put(observer, wrapped);
            State reached = State.INITIALIZED;
            while (reached.compareTo(state) < 0) {
                Event event = Event.upFrom(reached);
                reached = event.getTargetState();
                wrapped.onStateChanged(ProcessLifecycleOwner.this, event);
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }

        // Steps one event at a time up or down to target, sending each to every observer.
        void moveTo(State target) {
            while (state != target) {
                Event event = state.compareTo(target) < 0 ? Event.upFrom(state) : Event.downFrom(state);
                state = event.getTargetState();
                for (LifecycleEventObserver observer : new ArrayList<LifecycleEventObserver>(observers.values())) {
                    observer.onStateChanged(ProcessLifecycleOwner.this, event);
                }
            }
        }
    }
}
