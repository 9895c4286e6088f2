/*
 * Receives events from one StickerView and keeps the accessories screen in step with them.
 * Removing a sticker detaches it and clears currentSticker. Selecting one makes it currentSticker,
 * opens the adjust bar and loads the bars from the sticker's saved color and alpha.
 */
package app.editor.listeners;

import android.view.View;

import com.gallazo.kidsfashionphotoedtitor.Kids_Accessories_Display;
import com.gallazo.kidsfashionphotoedtitor.R;

import ui.StickerView;

public final class AccessoryStickerCallback implements StickerView.StickerCallback {
    public final Kids_Accessories_Display display;

    public AccessoryStickerCallback(Kids_Accessories_Display mainActivity) {
        this.display = mainActivity;
    }

    @Override
    public void onItemRemoved(StickerView stickerView) {
    	Kids_Accessories_Display mainActivity = this.display;
        mainActivity.frameLayout.removeView(stickerView);
        mainActivity.seekbarLayout.setVisibility(View.GONE);
        if (mainActivity.assetsLayout.getVisibility() != View.VISIBLE) {
            mainActivity.assetsLayout.setVisibility(View.GONE);
        }
        mainActivity.currentSticker = null;
        mainActivity.clearStickers();
    }

    @Override
    public void onItemSelected(StickerView stickerView) {
    	Kids_Accessories_Display mainActivity = this.display;
        // clearStickers runs before the new sticker is marked. Otherwise select() on this sticker
        // would run first and could be undone.
        mainActivity.clearStickers();
        mainActivity.currentSticker = stickerView;
        stickerView.select();
        mainActivity.currentSticker.bringToFront();
        // This repeats the category reset in AccessoriesResetClickListener, so the three places
        // must stay matched.
        mainActivity.seekbarLayout.setVisibility(View.VISIBLE);
        mainActivity.headerText.setText("Fashion");
        mainActivity.chainSelected = false;
        mainActivity.chainImage.setImageResource(R.drawable.chain_unpresed);
        mainActivity.capSelected = false;
        mainActivity.capImage.setImageResource(R.drawable.cap_unpresed);
        mainActivity.tieSelected = false;
        mainActivity.tieImage.setImageResource(R.drawable.tie_unpresed);
        mainActivity.earringsSelected = false;
        mainActivity.earringsImage.setImageResource(R.drawable.earring_unpresed);
        mainActivity.gogglesSelected = false;
        mainActivity.gogglesImage.setImageResource(R.drawable.goggles_unpresed);
        mainActivity.assetsLayout.setVisibility(View.GONE);
        // currentSticker is assigned before the bars are moved, so any listener on them that reads
        // currentSticker acts on this sticker.
        mainActivity.colorBarPosition = mainActivity.currentSticker.getSelectedColor();
        mainActivity.colorSeekBar.setColorBarPosition(mainActivity.colorBarPosition);
        int progress = mainActivity.currentSticker.getsaveAlpha();
        // A saved alpha of 0 is treated as unset and shown as fully opaque. For example, saved 0
        // shows 255, while saved 120 shows 120.
        if (progress == 0) {
            mainActivity.alphaSeekBar.setProgress(255);
        } else {
            mainActivity.alphaSeekBar.setProgress(progress);
        }
    }
}
