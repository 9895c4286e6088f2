/*
 * Tracks the style screen's selected sticker. Removal clears the placed flag for the sticker's
 * kind, detaches it and hides the sliders. Selection focuses the sticker and resets the hairstyle,
 * eyebrow and eyeball tools to unpressed. It then loads the sticker's stored colour position and
 * alpha into the two seek bars.
 */
package app.editor.listeners;

import android.view.View;

import com.gallazo.kidsfashionphotoedtitor.Kids_Style_Display;
import com.gallazo.kidsfashionphotoedtitor.R;

import ui.StickerView;

public final class StyleItemCallback implements StickerView.StickerCallback {
    public final Kids_Style_Display display;

    @Override
    public final void onItemRemoved(StickerView stickerView) {
        // Checked in this order and only the first true flag is handled, so a sticker marked as
        // more than one kind clears just one placed flag.
        if (stickerView.rightEyeball) {
            display.rightEyeballPlaced = false;
        } else if (stickerView.leftEyeball) {
            display.leftEyeballPlaced = false;
        } else if (stickerView.leftEyebrow) {
            display.leftEyebrowPlaced = false;
        } else if (stickerView.rightEyebrow) {
            display.rightEyebrowPlaced = false;
        } else if (stickerView.other) {
            display.otherStickerPlaced = false;
        }

        display.stickerContainer.removeView(stickerView);
        display.sliderAllLayout.setVisibility(View.GONE);

        // Only a panel that is not VISIBLE is set to GONE, so an open asset list stays open.
        if (!(display.assetRecyclerlayout.getVisibility() == View.VISIBLE)) {
            display.assetRecyclerlayout.setVisibility(View.GONE);

        }
        // With selectedView null, the alpha and colour listeners ignore later bar moves.
        display.selectedView = null;
        display.clearFocusFromSticker();
    }

    @Override
    public final void onItemSelected(StickerView stickerView) {
        // Runs while selectedView still refers to the previous sticker.
        display.clearFocusFromSticker();
        display.selectedView = stickerView;
        display.selectedView.select();
        display.selectedView.bringToFront();

        display.sliderAllLayout.setVisibility(View.VISIBLE);

        display.HeaderText.setText("Kids Style");
        display.et_hairstyleselected = false;
        display.assetRecyclerlayout.setVisibility(View.GONE);
        display.et_hairstyle.setImageResource(R.drawable.hairstyle_unpresed);
        display.eyebrowSelected = false;
        display.et_bottomimg_eyebrow.setImageResource(R.drawable.eyebrow_unpresed);
        display.eyeballSelected = false;
        display.et_bottomimg_eyeball.setImageResource(R.drawable.eyeball_unpresed);

        // Restores the colour bar to the position StyleColorListener stored on this sticker.
        display.colorBarPosition = display.selectedView.getSelectedColor();
        display.colorSeekBar.setColorBarPosition(display.colorBarPosition);

        int alpha = display.selectedView.getsaveAlpha();
        // A stored alpha of 0 puts the bar at 255, fully opaque, so the slider never opens at 0.
        // Any other value is shown as stored.
        if (alpha == 0) {
            display.alphaSeekBar.setProgress(255);
        } else {
            display.alphaSeekBar.setProgress(alpha);
        }
    }

    public StyleItemCallback(Kids_Style_Display display) {
        this.display = display;
    }
}
