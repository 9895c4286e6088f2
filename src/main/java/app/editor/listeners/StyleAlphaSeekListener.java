/*
 * Applies the alpha seek bar's progress to the style screen's selected sticker and redraws it.
 * With no sticker selected, moving the bar does nothing.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.gallazo.kidsfashionphotoedtitor.Kids_Style_Display;

import ui.StickerView;

public final class StyleAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Kids_Style_Display display;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
        StickerView stickerView = display.selectedView;
        if (stickerView != null) {
            // The value is stored on the sticker, and StyleItemCallback reads it back with
            // getsaveAlpha to restore the bar on the next selection.
            stickerView.setsaveAlpha(progress);
            // Redraws the sticker so the new alpha shows at once.
            display.selectedView.invalidate();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    public StyleAlphaSeekListener(Kids_Style_Display display) {
        this.display = display;
    }
}
