package app.editor.listeners;

import com.gallazo.kidsfashionphotoedtitor.Kids_Work_Display;

import detection.DetectionListener;
import detection.DetectionResult;
import errors.DetectionError;

/**
 * Stores the loaded interstitial for My Work's back press; a failure clears it so an earlier one
 * is not reused.
 */
public final class WorkAdLoadCallback extends DetectionListener {
    public final Kids_Work_Display display;

    public WorkAdLoadCallback(Kids_Work_Display display) {
        this.display = display;
    }

    @Override
    public final void onFailure(DetectionError error) {
        this.display.interstitialAd = null;
    }

    @Override
    public final void onSuccess(Object ad) {
        this.display.interstitialAd = (DetectionResult) ad;
    }
}
