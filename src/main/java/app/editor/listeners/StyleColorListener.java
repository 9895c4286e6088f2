/*
 * Tints the style screen's selected sticker with the colour picked on the colour seek bar. It also
 * records the bar position on the sticker, so selecting it later restores the bar.
 */
package app.editor.listeners;

import android.graphics.PorterDuff;

import com.gallazo.kidsfashionphotoedtitor.Kids_Style_Display;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import ui.StickerView;

public final class StyleColorListener implements ColorSeekBar.a_2 {
    public final Kids_Style_Display display;

    @Override
    public final void a(int position, int color) {
        StickerView stickerView = display.selectedView;
        if (stickerView != null) {
            // MULTIPLY scales each channel by the chosen colour, so white areas take the full
            // colour and black stays black.
            stickerView.imageView.getDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            // StyleItemCallback reads this position back to move the colour bar on selection.
            stickerView.setSelectedColor(position);
        }
    }

    public StyleColorListener(Kids_Style_Display display) {
        this.display = display;
    }
}
