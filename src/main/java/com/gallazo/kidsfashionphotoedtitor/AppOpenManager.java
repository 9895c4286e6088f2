/*
 * Keeps one loaded m3.a_2 and hands it to the current activity whenever the whole app returns to
 * the foreground. Activity callbacks keep currentActivity on the latest started or resumed
 * activity, and the process-level ON_START reaches onStart. onStart either passes the held object
 * an AppOpenCallback and currentActivity, or calls loadAd, whose callback stores the result and
 * its load time for isAdAvailable to check.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;

import java.util.Date;

import app.editor.listeners.AppOpenCallback;

public class AppOpenManager
    implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public static boolean isShowingAd = false;

    /**
     * The constructor replaces this with the string resource, so loadAd uses that value.
     */
    public static String adUnitId = "abc";
    public final InitApplication application;
    public m3.a_2 appOpenAd = null;
    public m3.a_2.a_3 loadCallback;
    public Activity currentActivity;

    public long loadTime = 0;

    public AppOpenManager(InitApplication application) {
        this.application = application;
        adUnitId = application.getString(R.string.pbe_app_open_id);
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Skips the request while a fresh result is held. A failed load is only logged, and the next
     * onStart retries.
     */
    public final void loadAd() {
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new m3.a_2.a_3() {
                    @Override
                    public final void c(errors.DetectionError loadAdError) {
                        Log.d("AppOpenManager", "failed to load");
                    }

                    @Override
                    public final void e(m3.a_2 ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        m3.a_2.b(
                application, adUnitId, request,
                loadCallback);
    }

    /**
     * E.g. a result loaded 4 h 1 min ago fails this check, so onStart falls through to loadAd,
     * which then requests a new one.
     */
    public final boolean isAdAvailable() {
        // A loaded ad is only used within four hours of loading.
        return appOpenAd != null && (new Date()).getTime() - loadTime < 14400000L;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(
            Activity activity,
            Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Cleared on any destroy, even when the destroyed activity is not the current one.
        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            AppOpenCallback fullScreenContentCallback =
                    new AppOpenCallback(this);

            appOpenAd.c(fullScreenContentCallback);
            appOpenAd.d(currentActivity);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // On this path the foreground return only starts a load, and the result is used at the
            // next return.
            loadAd();
        }
        Log.d("AppOpenManager", "onStart");
    }
}
