package m3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import callback.ItemListener;
import errors.DetectionError;

/**
 * Stand-in for the Google Mobile Ads SDK's appopen.AppOpenAd, under the obfuscated name the project uses
 * (b = load, c = setFullScreenContentCallback, d = show). Every load answers "no fill", so no instance is
 * ever made and nothing is shown.
 */
public abstract class a_2 {

    /**
     * Reports "no fill" to loadCallback on the main looper, never inside this call. No network is used.
     */
    public static void b(Context context, String adUnitId, AdRequest request, final a_3 loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.c(new DetectionError(3, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    public abstract void c(ItemListener callback);

    public abstract void d(Activity activity);

    /**
     * Stand-in for AppOpenAd.AppOpenAdLoadCallback: c = onAdFailedToLoad, e = onAdLoaded.
     */
    public abstract static class a_3 {
        public void c(DetectionError error) {
        }

        public void e(a_2 ad) {
        }
    }
}
