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
     * i is stored as the sticker's bar position. i2 tints its drawable with MULTIPLY, so white
     * areas take the color and black stays black. Nothing happens when no sticker is selected.
     */
    public void a(int i, int i2) {
        Kids_Accessories_Display mainActivity = this.display;
        StickerView stickerView = mainActivity.currentSticker;
        if (stickerView != null) {
            stickerView.imageView.getDrawable().setColorFilter(i2, PorterDuff.Mode.MULTIPLY);
            stickerView.setSelectedColor(i);
        }
    }
}
