/*
 * Sets up the app once per process: it reads the NIGHT_MODE preference, starts the u2_2
 * singleton's setup with an InitCompletionListener, then creates the AppOpenManager. A flag check
 * under one lock lets only the first caller run the setup. The setup itself runs under a second
 * lock and finishes on w30.a, on w30.b or on the calling thread.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.app.Application;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import r3.r2_2;
import r3.s2_2;
import r3.t2_2;
import r3.u2_2;

import w4.e40;
import w4.hm;
import w4.su;
import w4.w30;
import w4.xk;

public class InitApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();

        PreferenceManager.getDefaultSharedPreferences(this).getBoolean("NIGHT_MODE", false);

        p3.b_2 initializationCompleteCallback = new InitCompletionListener();

        u2_2 settingManager = u2_2.c();

        // Only the first caller starts the initialization; later callers just register.
        boolean startInitialization = false;
        // If c is set, the callback is only queued in b. If d is set, b() runs instead. Otherwise
        // this caller sets c, queues the callback and starts. Checking and setting inside one
        // block stops two callers from both starting.
        synchronized (settingManager.a) {
            if (settingManager.c) {
                settingManager.b.add(initializationCompleteCallback);
            } else if (settingManager.d) {
                settingManager.b();
            } else {
                settingManager.c = true;
                settingManager.b.add(initializationCompleteCallback);
                startInitialization = true;
            }
        }

        if (startInitialization) {
            synchronized (settingManager.e) {
                try {
                    settingManager.a(this);
                    settingManager.f.n2(new t2_2(settingManager));
                    settingManager.f.i2(new su());
                } catch (RemoteException e) {
                    e40.h("MobileAdsSettingManager initialization failed", e);
                }

                xk.a(this);
                // Each branch needs its hm flag and the xk.N8 value to be true. When neither
                // holds, e(this) runs inline, as the log says.
                if (((Boolean) hm.a.d()).booleanValue() && ((Boolean) r3.r_2.d.c.a(xk.N8)).booleanValue()) {
                    e40.b("Initializing on bg thread");
                    w30.a.execute(new r2_2(settingManager, this));
                } else if (((Boolean) hm.b.d()).booleanValue() && ((Boolean) r3.r_2.d.c.a(xk.N8)).booleanValue()) {
                    w30.b.execute(new s2_2(settingManager, this));
                } else {
                    e40.b("Initializing on calling thread");
                    settingManager.e(this);
                }
            }
        }

        // The constructor registers the manager with the application and the process lifecycle, so
        // no reference needs to be kept here.
        new AppOpenManager(this);
    }
}
