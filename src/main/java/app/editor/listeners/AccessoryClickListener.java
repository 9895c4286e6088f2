/*
 * On tapping asset cell position, creates a StickerView from the file at that index in assetPaths
 * and adds it on top of frameLayout, centred and selected. An AccessoryStickerCallback is wired in
 * to handle later select and remove events.
 */
package app.editor.listeners;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;

import com.gallazo.kidsfashionphotoedtitor.Kids_Accessories_Display;

import ui.StickerView;

public final class AccessoryClickListener implements View.OnClickListener {
    public final Kids_Accessories_Display.ImageAdapter owner;
    public final int position;

    public AccessoryClickListener(Kids_Accessories_Display.ImageAdapter imageAdapter, int i) {
        this.owner = imageAdapter;
        this.position = i;
    }

    public void onClick(View view) {
        Kids_Accessories_Display mainActivity = owner.display;
        StickerView.StickerCallback callback = new AccessoryStickerCallback(mainActivity);
        mainActivity.currentSticker = new StickerView(mainActivity, callback);
        mainActivity.currentSticker.setImageBitmap(BitmapFactory.decodeFile((String) mainActivity.assetPaths.get(position)));
        // The 450 by 450 pixel box is centred in the display area. For example, with displayWidth
        // 1080 and displayHeight 1350, leftMargin = 540 - 225 = 315 and topMargin = (1350 - 450) /
        // 2 = 450.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(450, 450);
        layoutParams.leftMargin = mainActivity.displayWidth / 2 - layoutParams.width / 2;
        layoutParams.topMargin = (mainActivity.displayHeight - layoutParams.height) / 2;
        mainActivity.currentSticker.setLayoutParams(layoutParams);
        mainActivity.frameLayout.addView(mainActivity.currentSticker);
        mainActivity.currentSticker.bringToFront();
        mainActivity.currentSticker.select();
        // The tapped index is recorded before notifyDataSetChanged, so the adapter rebinds with
        // the new selectedIndex.
        mainActivity.selectedIndex = position;
        owner.notifyDataSetChanged();
    }
}
