package app.editor.listeners;

import android.graphics.PorterDuff;

import com.gallazo.kidsfashionphotoedtitor.Kids_Style_Display;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import ui.StickerView;

/**
 * Tints the selected sticker from the color bar; ignored while no sticker is selected.
 */
public final class StyleColorListener implements ColorSeekBar.a_2 {
    public final Kids_Style_Display display;

    @Override
    public final void a(int color, int position) {
        StickerView stickerView = display.selectedView;
        if (stickerView != null) {
            // The second argument is the tint; the first is stored and later fed to
            // setColorBarPosition.
            stickerView.imageView.getDrawable().setColorFilter(position, PorterDuff.Mode.MULTIPLY);
            stickerView.setSelectedColor(color);
        }
    }

    public StyleColorListener(Kids_Style_Display display) {
        this.display = display;
    }
}
