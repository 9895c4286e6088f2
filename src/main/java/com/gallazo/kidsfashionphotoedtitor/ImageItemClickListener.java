package com.gallazo.kidsfashionphotoedtitor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.editor.listeners.CatagoryItemCallback;
import ui.StickerView;

import java.util.Objects;

/**
 * Each tap adds a new sticker on top. The previous sticker stays on frameLayout but is
 * deselected, so only the new one is selected.
 */
public final class ImageItemClickListener implements View.OnClickListener {

    public final Kids_CatagorySelect_Display.StickerAdapter adapter;
    public final int position;

    public ImageItemClickListener(Kids_CatagorySelect_Display.StickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        if (this.adapter.display.imageSticker != null) {
            this.adapter.display.imageSticker.deselect();
        }

        this.adapter.display.imageSticker = new StickerView(Objects.requireNonNull(this.adapter.display), new CatagoryItemCallback(this.adapter.display));
        // decodeFile returns null if the file cannot be decoded, and the sticker then has no
        // image.
        Bitmap bitmap = BitmapFactory.decodeFile(this.adapter.items.get(this.position).toString());

        this.adapter.display.imageSticker.setImageBitmap(bitmap);
        this.adapter.display.frameLayout.addView(this.adapter.display.imageSticker);

        this.adapter.display.imageSticker.bringToFront();
        this.adapter.display.imageSticker.select();
        this.adapter.notifyDataSetChanged();

        // editedBitmap takes croppedBitmap only while it is still unset, so an existing edit is
        // kept.
        if (Kids_CatagorySelect_Display.editedBitmap == null) {
            Kids_CatagorySelect_Display.editedBitmap = Kids_Crop_Display.croppedBitmap;
        }
    }
}
