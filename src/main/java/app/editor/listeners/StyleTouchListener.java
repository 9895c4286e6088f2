/*
 * Handles touches on the style screen's sticker container and main image. Either view drops
 * sticker focus and hides the sliders. The touch is never consumed, so the view's own touch
 * handling still runs.
 */
package app.editor.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.gallazo.kidsfashionphotoedtitor.Kids_Style_Display;

public final class StyleTouchListener implements View.OnTouchListener {
    public final Kids_Style_Display display;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Both branches do the same work. A touch on any other view changes nothing.
        if (view == display.stickerContainer) {
            display.clearFocusFromSticker();
            display.sliderAllLayout.setVisibility(View.GONE);

            // Only a panel that is not VISIBLE is set to GONE, so an open asset list stays open.
            if (!(display.assetRecyclerlayout.getVisibility() == View.VISIBLE)) {
                display.assetRecyclerlayout.setVisibility(View.GONE);

            }

        } else if (view == display.manImageView) {
            display.clearFocusFromSticker();
            display.sliderAllLayout.setVisibility(View.GONE);

            if (!(display.assetRecyclerlayout.getVisibility() == View.VISIBLE)) {
                display.assetRecyclerlayout.setVisibility(View.GONE);
            }
        }
        // Returning false lets the view's own onTouchEvent also receive the event.
        return false;
    }

    public StyleTouchListener(Kids_Style_Display display) {
        this.display = display;
    }
}
