package com.gallazo.kidsfashionphotoedtitor;

import android.view.View;

/**
 * Makes the tapped sticker the selected one and brings it to the front. Syncs the text panel, font
 * list and color bar to the sticker's stored positions, then closes the stickers panel.
 */
public final class ItemSelectClickListener implements View.OnClickListener {

    public final Kids_CatagorySelect_Display display;
    public final Kids_CatagorySelect_Display.StickerView sticker;

    public ItemSelectClickListener(Kids_CatagorySelect_Display.StickerView sticker, Kids_CatagorySelect_Display display) {
        this.display = display;
        this.sticker = sticker;
    }

    @Override
    public final void onClick(View v) {
        Kids_CatagorySelect_Display.selectedSticker = this.sticker;
        Kids_CatagorySelect_Display.selectedSticker.bringToFront();
        this.display.refreshControls();
        this.display.textPanel.setVisibility(View.VISIBLE);
        this.display.addTextButton.setImageResource(R.drawable.addtext_presed);
        this.display.refreshTextControls();
        this.display.fontPosition = Kids_CatagorySelect_Display.selectedSticker.getfontstyleposition();
        this.display.fontAdapter.notifyDataSetChanged();

        // Only non-negative positions are scrolled to, since the list needs a valid index.
        if (this.display.fontPosition > -1) {
            this.display.fontRecycler.smoothScrollToPosition(this.display.fontPosition);
        }
        this.display.colorBar.setColorBarPosition(Kids_CatagorySelect_Display.selectedSticker.getColorposition());
        this.display.refreshControls();
        this.display.stickersShown = false;

        this.display.stickersButton.setImageResource(R.drawable.stickers_unpresed);
        this.display.stickersPanel.setVisibility(View.GONE);
    }
}
