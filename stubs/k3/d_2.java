package k3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.AdRequest;

import errors.DetectionError;
import r3.v3_2;
import w4.jn;
import w4.px;

/**
 * Stand-in for the Google Mobile Ads SDK's AdLoader (native ads), under the obfuscated name the project
 * uses (a = loadAd); a_2 is AdLoader.Builder (a = build). No native ad is ever served: a load reports
 * "no fill" to the ad listener, on the main looper.
 */
public class d_2 {
    public final v3_2 adListener;

    d_2(v3_2 adListener) {
        this.adListener = adListener;
    }

    public void a(AdRequest request) {
        final v3_2 listener = adListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(new DetectionError(3, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    public static class a_2 {
        public final BuilderBinder b = new BuilderBinder();

        // Nothing is requested, so the context and the ad unit id are not kept.
        public a_2(Context context, String adUnitId) {
        }

        public d_2 a() {
            return new d_2(b.adListener);
        }
    }

    /**
     * Stand-in for the ad loader builder's service binder (no name in the project). It keeps what it is
     * given; only the ad listener is ever used.
     */
    public static class BuilderBinder {
        public px nativeAdListener;
        public jn nativeAdOptions;
        public v3_2 adListener;

        // forNativeAd
        public void A3(px listener) throws RemoteException {
            this.nativeAdListener = listener;
        }

        // withNativeAdOptions
        public void q2(jn options) throws RemoteException {
            this.nativeAdOptions = options;
        }

        // withAdListener
        public void N0(v3_2 listener) throws RemoteException {
            this.adListener = listener;
        }
    }
}
