/*
 * Reacts to item-state events for the category-select screen. Only a reset has an effect, clearing
 * the stored detection result. Show and hide do nothing.
 */
package app.editor.listeners;

import com.gallazo.kidsfashionphotoedtitor.Kids_CatagorySelect_Display;

import callback.ItemListener;

public final class CatagoryStateCallback extends ItemListener {
    public final Kids_CatagorySelect_Display display;

    public CatagoryStateCallback(Kids_CatagorySelect_Display display) {
        this.display = display;
    }

    @Override
    public final void onReset() {
        // Afterwards, readers of detectionResult see null, the same as after a failed detection.
        display.detectionResult = null;
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onHide() {
    }
}
