package com.gallazo.kidsfashionphotoedtitor;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import java.util.Map;

/**
 * Routes lifecycle events to AppOpenManager. Only ON_START is forwarded, to onStart.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager mReceiver;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event owner, boolean onAny, MethodCallsLogger info) {
        boolean hasLogger = info != null;
        // Calls marked as on-any are dropped because the receiver has no on-any handler.
        if (onAny) {
            return;
        }
        if (owner == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // Record the call so onStart runs only once per logger.
                // Bit 1 marks onStart. If a second delivery to the same logger finds it already
                // set, the delivery is skipped.
                boolean alreadyCalled = !info.approveCall("onStart", 1);
                if (alreadyCalled) {
                    return;
                }
            }
            mReceiver.onStart();
        }
    }
}
