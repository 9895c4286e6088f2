package app.editor.listeners;

import android.view.ViewTreeObserver;

import com.gallazo.kidsfashionphotoedtitor.Kids_CatagorySelect_Display;

/**
 * Sizes the sticker layout to the current bitmap on the first global layout pass after it is
 * added, then removes itself, so a later result is not replaced by this bitmap.
 */
public final class CatagoryResizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Kids_CatagorySelect_Display display;

    @Override
    public final void onGlobalLayout() {
        display.frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        display.layoutWidth = display.frameLayout.getWidth();
        display.layoutHeight = display.frameLayout.getHeight();
        display.photoView.setImageBitmap(display.currentBitmap);
        // The measured size read above is replaced by the bitmap size; currentBitmap must be
        // non-null.
        display.layoutWidth = display.currentBitmap.getWidth();
        display.layoutHeight = display.currentBitmap.getHeight();
        display.frameLayout.getLayoutParams().width = display.layoutWidth;
        display.frameLayout.getLayoutParams().height = display.layoutHeight;
        // Changed params take effect only with a new layout pass.
        display.frameLayout.requestLayout();
    }

    public CatagoryResizeLayoutListener(Kids_CatagorySelect_Display display) {
        this.display = display;
    }
}
