package app.editor.listeners;

import android.graphics.PorterDuff;

import com.gallazo.kidsfashionphotoedtitor.Kids_Accessories_Display;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import ui.StickerView;

public final class ColorChangeListener implements ColorSeekBar.a_2 {


    public final Kids_Accessories_Display display;

    public ColorChangeListener(Kids_Accessories_Display mainActivity) {
        this.display = mainActivity;
    }

    /**
     * position is stored as the sticker's bar position. color tints its drawable with MULTIPLY, so
     * white areas take the color and black stays black. Nothing happens when no sticker is selected.
     */
    public void a(int position, int color) {
        StickerView stickerView = this.display.currentSticker;
        if (stickerView != null) {
            stickerView.imageView.getDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            stickerView.setSelectedColor(position);
        }
    }
}
