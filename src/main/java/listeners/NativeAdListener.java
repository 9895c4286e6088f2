package listeners;

import com.gallazo.kidsfashionphotoedtitor.Kids_Main_Display;

/**
 * Receives the loaded native ad of the main screen and keeps it in display.nativeAd, which
 * onDestroy destroys. An ad held from an earlier load is destroyed first.
 */
public final class NativeAdListener {
    public final Kids_Main_Display display;

    public NativeAdListener(Kids_Main_Display display) {
        this.display = display;
    }

    public void onNativeAdLoaded(y3.b_2 ad) {
        y3.b_2 previous = this.display.nativeAd;
        if (previous != null) {
            previous.a();
        }
        this.display.nativeAd = ad;
    }
}
