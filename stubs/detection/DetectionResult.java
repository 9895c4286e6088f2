package detection;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import callback.ItemListener;
import errors.DetectionError;

/**
 * Stand-in for the Google Mobile Ads SDK's interstitial.InterstitialAd, under the name the project uses.
 * Every load answers "no fill", so no instance is ever made and nothing is shown.
 */
public abstract class DetectionResult {

    /**
     * Reports "no fill" to listener on the main looper, never inside this call. No network is used.
     */
    public static void load(Context context, String adUnitId, AdRequest request, final DetectionListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(new DetectionError(3, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    public abstract void show(Activity activity);

    public abstract void setCallback(ItemListener callback);
}
