/*
 * Copies the alpha bar's progress into the selected sticker's saved alpha and redraws it. The
 * start and stop tracking hooks are empty.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.gallazo.kidsfashionphotoedtitor.Kids_Accessories_Display;

public final class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Kids_Accessories_Display display;

    public AlphaSeekBarListener(Kids_Accessories_Display mainActivity) {
        this.display = mainActivity;
    }

    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // With no sticker selected, moving the bar changes nothing.
        if (this.display.currentSticker != null) {
            this.display.currentSticker.setsaveAlpha(i);
            this.display.currentSticker.invalidate();
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
