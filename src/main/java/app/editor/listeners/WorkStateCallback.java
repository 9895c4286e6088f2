package app.editor.listeners;

import com.gallazo.kidsfashionphotoedtitor.Kids_Work_Display;

import callback.ItemListener;

/**
 * Reset drops My Work's interstitial, so it is shown once; show and hide change nothing.
 */
public final class WorkStateCallback extends ItemListener {
    public final Kids_Work_Display display;

    public WorkStateCallback(Kids_Work_Display display) {
        this.display = display;
    }

    @Override
    public final void onReset() {
        display.interstitialAd = null;
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onHide() {
    }
}
