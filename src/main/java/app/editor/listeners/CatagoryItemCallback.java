/*
 * Keeps the category-select screen's single selected sticker in step with sticker events. Removal
 * detaches the view and clears the reference. Selection moves focus to the new sticker and closes
 * the text-editing controls.
 */
package app.editor.listeners;

import android.view.View;

import com.gallazo.kidsfashionphotoedtitor.Kids_CatagorySelect_Display;
import com.gallazo.kidsfashionphotoedtitor.R;

import ui.StickerView;

public final class CatagoryItemCallback implements StickerView.StickerCallback {
    public final Kids_CatagorySelect_Display display;

    public CatagoryItemCallback(Kids_CatagorySelect_Display display) {
        this.display = display;
    }

    @Override
    public final void onItemRemoved(StickerView stickerView) {
        display.frameLayout.removeView(stickerView);
        // Cleared before releaseStickerFocus runs, so that call sees no current sticker.
        display.imageSticker = null;
        display.releaseStickerFocus();
    }

    @Override
    public final void onItemSelected(StickerView stickerView) {
        // Runs while imageSticker still refers to the previously selected sticker, before it is
        // reassigned.
        display.releaseStickerFocus();
        display.imageSticker = stickerView;
        stickerView.select();
        // Moves the sticker to the end of its parent's children, so it draws above the others.
        display.imageSticker.bringToFront();
        display.hideTextControls();
        display.textCard.setImageResource(R.drawable.addtext_unpresed);
        display.textEditLayout.setVisibility(View.GONE);
    }
}
