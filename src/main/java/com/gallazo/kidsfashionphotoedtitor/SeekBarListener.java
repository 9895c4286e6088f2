/*
 * Routes seek bar changes on the manual erase screen into its erase view. One bar sets the brush
 * width and radius, and the other sets a vertical offset. Each change redraws the view, and
 * nothing happens while eraseView is null.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.widget.SeekBar;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Kids_ManualErase_Display display;

    public SeekBarListener(Kids_ManualErase_Display display2) {
        this.display = display2;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == this.display.sizeSeekBar) {
            if (this.display.eraseView != null) {
                // Values of 25 or less keep the previous width and radius, though the view still
                // redraws. For example, progress 60 gives a stroke width of 60 and a radius of 30.
                if (progress > 25) {
                    this.display.eraseView.clearPaint.setStrokeWidth((float) progress);
                    this.display.eraseView.eraseRadius = (((float) progress) * 1.0f) / 2.0f;
                }
                this.display.eraseView.invalidate();
            }
        } else if (seekBar == this.display.offsetSeekBar && this.display.eraseView != null) {
            // For example, progress 40 gives an offset of 80.
            this.display.eraseView.offsetY = progress * 2;
            this.display.eraseView.invalidate();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
