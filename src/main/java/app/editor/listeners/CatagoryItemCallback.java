package app.editor.listeners;

import android.view.View;

import com.gallazo.kidsfashionphotoedtitor.Kids_CatagorySelect_Display;
import com.gallazo.kidsfashionphotoedtitor.R;

import ui.StickerView;

/**
 * Tracks sticker selection on the category screen and closes the text menu when a sticker is
 * picked.
 */
public final class CatagoryItemCallback implements StickerView.StickerCallback {
    public final Kids_CatagorySelect_Display display;

    public CatagoryItemCallback(Kids_CatagorySelect_Display display) {
        this.display = display;
    }

    @Override
    public final void onItemRemoved(StickerView stickerView) {
        display.stickerLayout.removeView(stickerView);
        display.selectedView = null;
        display.clearSelection();
    }

    @Override
    public final void onItemSelected(StickerView stickerView) {
        String str = Kids_CatagorySelect_Display.TAG;
        // Clears the old selection before the new sticker is assigned and drawn above its
        // siblings.
        display.clearSelection();
        display.selectedView = stickerView;
        stickerView.select();
        display.selectedView.bringToFront();
        display.hideMenus();
        display.addTextButton.setImageResource(R.drawable.addtext_unpresed);
        display.textMenuLayout.setVisibility(View.GONE);
    }
}
