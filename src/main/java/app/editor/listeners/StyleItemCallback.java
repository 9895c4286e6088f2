package app.editor.listeners;

import android.view.View;

import com.gallazo.kidsfashionphotoedtitor.Kids_Style_Display;
import com.gallazo.kidsfashionphotoedtitor.R;

import ui.StickerView;

/**
 * Keeps the style screen's selection, menus and seek bars in step with sticker selection and
 * removal.
 */
public final class StyleItemCallback implements StickerView.StickerCallback {
    public final Kids_Style_Display display;

    @Override
    public final void onItemRemoved(StickerView stickerView) {
        // Only the first true flag in this order is cleared on the display; the others keep their
        // values.
        if (stickerView.rotating) {
            display.isRotating = false;
        } else if (stickerView.drawing) {
            display.isDrawing = false;
        } else if (stickerView.scaling) {
            display.isScaling = false;
        } else if (stickerView.moving) {
            display.isMoving = false;
        } else if (stickerView.selected) {
            display.isSelected = false;
        }

        display.stickerLayout.removeView(stickerView);
        display.seekBarLayout.setVisibility(View.GONE);

        if (!(display.assetsRecyclerLayout.getVisibility() == View.VISIBLE)) {
            display.assetsRecyclerLayout.setVisibility(View.GONE);

        }
        // Cleared so the color and alpha listeners stop writing to the removed sticker.
        display.selectedView = null;
        display.clearSelection();
    }

    @Override
    public final void onItemSelected(StickerView stickerView) {
        Kids_Style_Display display = this.display;
        String str = Kids_Style_Display.assetType;
        // The previous selection is cleared before the new sticker is assigned.
        display.clearSelection();
        display.selectedView = stickerView;
        display.selectedView.select();
        display.selectedView.bringToFront();

        display.seekBarLayout.setVisibility(View.VISIBLE);

        display.headerText.setText("Kids Style");
        display.hairstyleOpen = false;
        display.assetsRecyclerLayout.setVisibility(View.GONE);
        display.hairstyleButton.setImageResource(R.drawable.hairstyle_unpresed);
        display.eyebrowOpen = false;
        display.eyebrowButton.setImageResource(R.drawable.eyebrow_unpresed);
        display.eyeballOpen = false;
        display.eyeballButton.setImageResource(R.drawable.eyeball_unpresed);

        // Restores the bar to the value the color listener stored for this sticker.
        display.activeIndex = display.selectedView.getSelectedColor();
        display.colorSeekBar.setColorBarPosition(display.activeIndex);

        int alpha = display.selectedView.getsaveAlpha();
        // Zero counts as unset and shows fully opaque 255, so a stored alpha of 0 is never shown.
        if (alpha == 0) {
            display.sizeSeekBar.setProgress(255);
        } else {
            display.sizeSeekBar.setProgress(alpha);
        }
    }

    public StyleItemCallback(Kids_Style_Display display) {
        this.display = display;
    }
}
