/*
 * Handles a tap on a text sticker: it makes the sticker the shared selectedText, raises it above
 * other views, opens the text editing panel and closes the sticker menu. The font list and the
 * color bar are set from values stored on that sticker, so each text keeps its own font and color
 * when it is selected again.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.view.View;

public final class ItemSelectClickListener implements View.OnClickListener {

    public final Kids_CatagorySelect_Display display;
    public final Kids_CatagorySelect_Display.TextArtView sticker;

    public ItemSelectClickListener(Kids_CatagorySelect_Display.TextArtView sticker, Kids_CatagorySelect_Display display) {
        this.display = display;
        this.sticker = sticker;
    }

    @Override
    public final void onClick(View v) {
        Kids_CatagorySelect_Display.selectedText = this.sticker;
        Kids_CatagorySelect_Display.selectedText.bringToFront();
        this.display.releaseStickerFocus();
        this.display.textEditLayout.setVisibility(View.VISIBLE);
        this.display.textCard.setImageResource(R.drawable.addtext_presed);
        this.display.hideTextControls();
        this.display.selectedFontIndex = Kids_CatagorySelect_Display.selectedText.getfontstyleposition();
        this.display.fontAdapter.notifyDataSetChanged();

        // A negative stored index, such as -1, skips the scroll; the font list has still been
        // redrawn above.
        if (this.display.selectedFontIndex > -1) {
            this.display.typefaceRecycler.smoothScrollToPosition(this.display.selectedFontIndex);
        }
        this.display.textColorSeekBar.setColorBarPosition(Kids_CatagorySelect_Display.selectedText.getColorposition());
        this.display.releaseStickerFocus();
        this.display.stickerMenuOpen = false;

        this.display.stickerCard.setImageResource(R.drawable.stickers_unpresed);
        this.display.stickerLayout.setVisibility(View.GONE);
    }
}
