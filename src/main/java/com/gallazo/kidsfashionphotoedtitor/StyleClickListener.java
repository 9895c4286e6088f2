/*
 * Turns a tap on a style asset into stickers on display.stickerContainer, placed from the face
 * data that display holds. Each face asset type works in two steps. First it creates any stickers
 * whose placed flag is still false. Then it decodes the asset once and gives that bitmap to each
 * sticker in the container that carries the matching flag. Positions come from the eye anchors,
 * eyeballSize, the face width and detectedFace.rotation, all read from display, and every branch
 * ends by recording the tapped position and asking the adapter to rebind.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Handles a tap on style asset position. With faceFound set, the first tap places a pair of
 * stickers at the two eye anchors, and later taps only swap their images. Otherwise it always
 * adds a new free sticker. Each new sticker becomes display.selectedView, so afterwards that field
 * holds the last one created.
 */
public final class StyleClickListener implements View.OnClickListener {
    /**
     * The display field of this adapter is the screen whose fields this listener reads and writes.
     */
    public final Kids_Style_Display.AssetAdapter adapter;
    /**
     * This is the index of the tapped item and is used for every asset list lookup below.
     */
    public final int position;

    public StyleClickListener(Kids_Style_Display.AssetAdapter assetAdapter, int i) {
        this.adapter = assetAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // faceFound is read here and again at the free-sticker check below, and the shown code
        // does not set it anywhere in between.
        if (this.adapter.display.faceFound) {
            // The placed flags keep repeat taps from stacking duplicate stickers.
            if (Kids_Style_Display.ASSETTYPE.equalsIgnoreCase("eyeball")) {
                if (!this.adapter.display.leftEyeballPlaced) {
                    this.adapter.display.selectedView = new ui.StickerView(this.adapter.display, Kids_Style_Display.createListener(this.adapter.display));
                    Kids_Style_Display.AssetAdapter assetAdapter = this.adapter;
                    assetAdapter.display.selectedView.leftEyeball = true;
                    assetAdapter.display.leftEyeballPlaced = true;
                    // decodeFile takes a path from displayList and returns null if that file can't
                    // be decoded.
                    assetAdapter.display.selectedView.setImageBitmap(BitmapFactory.decodeFile(assetAdapter.displayList.get(this.position)));
                    // This is a square of side eyeballSize centred on the anchor. For example,
                    // side 80 at (200,300) gives margins 160 and 260.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.adapter.display.eyeballSize, this.adapter.display.eyeballSize);
                    // width / 2 is integer division done before the float subtraction, so an odd
                    // side such as 81 uses 40, and the cast back to int truncates toward zero.
                    layoutParams.leftMargin = (int) (this.adapter.display.leftEye.anchor.x - (layoutParams.width / 2));
                    layoutParams.topMargin = (int) (this.adapter.display.leftEye.anchor.y - (layoutParams.height / 2));
                    // Each sticker takes the negated rotation of detectedFace.
                    this.adapter.display.selectedView.setRotation((float) (-this.adapter.display.detectedFace.rotation));
                    this.adapter.display.selectedView.setLayoutParams(layoutParams);
                    this.adapter.display.stickerContainer.addView(this.adapter.display.selectedView);
                }

                // This is checked separately from the left flag, so whichever eye sticker is
                // missing gets added on its own.
                if (!this.adapter.display.rightEyeballPlaced) {
                    this.adapter.display.selectedView = new ui.StickerView(this.adapter.display, Kids_Style_Display.createListener(this.adapter.display));
                    Kids_Style_Display.AssetAdapter assetAdapter2 = this.adapter;
                    assetAdapter2.display.selectedView.rightEyeball = true;
                    assetAdapter2.display.rightEyeballPlaced = true;
                    assetAdapter2.display.selectedView.setImageBitmap(BitmapFactory.decodeFile(assetAdapter2.displayList.get(this.position)));
                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(this.adapter.display.eyeballSize, this.adapter.display.eyeballSize);
                    layoutParams2.leftMargin = (int) (this.adapter.display.rightEye.anchor.x - (layoutParams2.width / 2));
                    layoutParams2.topMargin = (int) (this.adapter.display.rightEye.anchor.y - (layoutParams2.height / 2));
                    this.adapter.display.selectedView.setRotation((float) (-this.adapter.display.detectedFace.rotation));
                    this.adapter.display.selectedView.setLayoutParams(layoutParams2);
                    this.adapter.display.stickerContainer.addView(this.adapter.display.selectedView);
                }

                // Replacement images come from display.assetlist, the same list as the adapter's
                // displayList that new stickers use.
                Bitmap decodeFile = BitmapFactory.decodeFile((String) this.adapter.display.assetlist.get(this.position));
                // The loop covers all children, whether placed just now or on an earlier tap, so a
                // later tap swaps the image of both eyes at once. A child that is not a
                // StickerView throws ClassCastException, which is caught and logged, so that child
                // is skipped.
                for (int i = 0; i < this.adapter.display.stickerContainer.getChildCount(); i++) {
                    try {
                        ui.StickerView stickerView = (ui.StickerView) this.adapter.display.stickerContainer.getChildAt(i);
                        if (stickerView.leftEyeball || stickerView.rightEyeball) {
                            // Every matching sticker shares this one decoded bitmap object.
                            stickerView.setImageBitmap(decodeFile);
                            stickerView.setSelectedColor(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (Kids_Style_Display.ASSETTYPE.equalsIgnoreCase("eyebrow")) {
                // Each brow centre is the eye anchor moved by a quarter of the eye vector turned a
                // right angle, (dy, -dx) / 4, then pushed apart along the eye line by a tenth of
                // it. With eyes at (100,200) and (200,200), dx is 100 and dy is 0, so the brows
                // sit at (90,175) and (210,175). That is 25 px higher in view coordinates, where y
                // grows downward.
                float leftX = this.adapter.display.leftEye.anchor.x;
                float leftY = this.adapter.display.leftEye.anchor.y;
                float rightX = this.adapter.display.rightEye.anchor.x;
                float rightY = this.adapter.display.rightEye.anchor.y;
                float dx = rightX - leftX;
                float dy = rightY - leftY;
                // eyebrows sit above the eyes, shifted perpendicular to the line between them and spread apart
                float perpX = dy * 0.25f;
                float perpY = -dx * 0.25f;
                float spreadX = dx * 0.1f;
                float leftBrowX = leftX + perpX - spreadX;
                float spreadY = dy * 0.1f;
                float leftBrowY = leftY + perpY - spreadY;
                float rightBrowX = rightX + perpX + spreadX;
                float rightBrowY = rightY + perpY + spreadY;
                if (!this.adapter.display.leftEyebrowPlaced) {
                    this.adapter.display.selectedView = new ui.StickerView(this.adapter.display, Kids_Style_Display.createListener(this.adapter.display));
                    Kids_Style_Display.AssetAdapter assetAdapter3 = this.adapter;
                    assetAdapter3.display.selectedView.leftEyebrow = true;
                    assetAdapter3.display.leftEyebrowPlaced = true;
                    // Brow and other stickers draw from Infinity_Asset_list, while the eyeball
                    // branch reads displayList and assetlist.
                    assetAdapter3.display.selectedView.setImageBitmap(BitmapFactory.decodeFile((String) assetAdapter3.display.Infinity_Asset_list.get(this.position)));
                    // Brow stickers are 1.3 times eyeballSize, truncated. An eyeballSize of 80
                    // gives 104, so the left brow traced above gets margins of 90 - 52 = 38 and
                    // 175 - 52 = 123.
                    int size = (int) (((float) this.adapter.display.eyeballSize) * 1.3f);
                    RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(size, size);
                    layoutParams3.leftMargin = (int) (leftBrowX - (layoutParams3.width / 2));
                    layoutParams3.topMargin = (int) (leftBrowY - (layoutParams3.height / 2));
                    this.adapter.display.selectedView.setRotation((float) (-this.adapter.display.detectedFace.rotation));
                    this.adapter.display.selectedView.setLayoutParams(layoutParams3);
                    this.adapter.display.stickerContainer.addView(this.adapter.display.selectedView);
                }

                if (!this.adapter.display.rightEyebrowPlaced) {
                    this.adapter.display.selectedView = new ui.StickerView(this.adapter.display, Kids_Style_Display.createListener(this.adapter.display));
                    Kids_Style_Display.AssetAdapter assetAdapter4 = this.adapter;
                    assetAdapter4.display.selectedView.rightEyebrow = true;
                    assetAdapter4.display.rightEyebrowPlaced = true;
                    // Only the right brow's bitmap goes through display.flipHorizontally, both
                    // here and in the swap loop below, while the left brow keeps the decoded image
                    // as is.
                    assetAdapter4.display.selectedView.setImageBitmap(assetAdapter4.display.flipHorizontally(BitmapFactory.decodeFile((String) assetAdapter4.display.Infinity_Asset_list.get(this.position))));
                    int size = (int) (((float) this.adapter.display.eyeballSize) * 1.3f);
                    RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(size, size);
                    layoutParams4.leftMargin = (int) (rightBrowX - (layoutParams4.width / 2));
                    layoutParams4.topMargin = (int) (rightBrowY - (layoutParams4.height / 2));
                    this.adapter.display.selectedView.setRotation((float) (-this.adapter.display.detectedFace.rotation));
                    this.adapter.display.selectedView.setLayoutParams(layoutParams4);
                    this.adapter.display.stickerContainer.addView(this.adapter.display.selectedView);
                }

                // This bitmap is decoded once for the swap loop, and each right brow gets its own
                // flipHorizontally call on it.
                Bitmap decodeFile = BitmapFactory.decodeFile((String) this.adapter.display.Infinity_Asset_list.get(this.position));
                for (int i = 0; i < this.adapter.display.stickerContainer.getChildCount(); i++) {
                    try {
                        ui.StickerView stickerView = (ui.StickerView) this.adapter.display.stickerContainer.getChildAt(i);
                        if (stickerView.leftEyebrow || stickerView.rightEyebrow) {
                            if (stickerView.rightEyebrow) {
                                stickerView.setImageBitmap(this.adapter.display.flipHorizontally(decodeFile));
                                stickerView.setSelectedColor(0);
                            } else {
                                stickerView.setImageBitmap(decodeFile);
                                stickerView.setSelectedColor(0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Any other asset type gets a single sticker, flagged other.
                if (!this.adapter.display.otherStickerPlaced) {
                    // The anchors are read only when the sticker still has to be placed, because
                    // the later swap loop needs no position.
                    float leftX = this.adapter.display.leftEye.anchor.x;
                    float leftY = this.adapter.display.leftEye.anchor.y;
                    float rightX = this.adapter.display.rightEye.anchor.x;
                    float rightY = this.adapter.display.rightEye.anchor.y;

                    this.adapter.display.selectedView = new ui.StickerView(this.adapter.display, Kids_Style_Display.createListener(this.adapter.display));
                    Kids_Style_Display.AssetAdapter assetAdapter5 = this.adapter;
                    assetAdapter5.display.selectedView.other = true;
                    assetAdapter5.display.otherStickerPlaced = true;
                    assetAdapter5.display.selectedView.setImageBitmap(BitmapFactory.decodeFile((String) assetAdapter5.display.Infinity_Asset_list.get(this.position)));
                    // For example, faceRight 300 and faceLeft 100 give a side of 270.
                    int size = (int) ((this.adapter.display.faceRight - this.adapter.display.faceLeft) * 1.35f);
                    RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(size, size);
                    // The centre is the eye midpoint moved by 1.2 times the eye vector turned a
                    // right angle. Eyes at (100,200) and (200,200) give a midpoint of (150,200)
                    // and an offset of (0,-120), so the centre is (150,80). With a side of 270,
                    // the margins come to 15 and -55.
                    layoutParams5.leftMargin = (int) ((((0.5f * (rightX + leftX)) + ((rightY - leftY) * 1.2f)) - (layoutParams5.width / 2)));
                    layoutParams5.topMargin = (int) ((((0.5f * (leftY + rightY)) + (-(rightX - leftX) * 1.2f)) - (layoutParams5.height / 2)));
                    this.adapter.display.selectedView.setRotation((float) (-this.adapter.display.detectedFace.rotation));
                    this.adapter.display.selectedView.setLayoutParams(layoutParams5);
                    this.adapter.display.stickerContainer.addView(this.adapter.display.selectedView);
                }

                Bitmap decodeFile = BitmapFactory.decodeFile((String) this.adapter.display.Infinity_Asset_list.get(this.position));
                for (int i = 0; i < this.adapter.display.stickerContainer.getChildCount(); i++) {
                    try {
                        ui.StickerView stickerView = (ui.StickerView) this.adapter.display.stickerContainer.getChildAt(i);
                        if (stickerView.other) {
                            stickerView.setImageBitmap(decodeFile);
                            stickerView.setSelectedColor(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // A free sticker is a 450 px square centred horizontally within layoutWidth. Its top margin
        // is (layoutHeight - 450) / 2 in integer maths, so layoutWidth 1080 and layoutHeight 1500
        // give margins 315 and 525.
        if (!this.adapter.display.faceFound) {
            this.adapter.display.selectedView = new ui.StickerView(this.adapter.display, Kids_Style_Display.createListener(this.adapter.display));
            this.adapter.display.selectedView.setImageBitmap(BitmapFactory.decodeFile((String) this.adapter.display.Infinity_Asset_list.get(this.position)));
            // No rotation is set on this path, since no detectedFace is consulted here.
            android.widget.FrameLayout.LayoutParams layoutParams6 = new android.widget.FrameLayout.LayoutParams(450, 450);
            layoutParams6.leftMargin = (this.adapter.display.layoutWidth / 2) - (layoutParams6.width / 2);
            layoutParams6.topMargin = (this.adapter.display.layoutHeight - layoutParams6.height) / 2;
            this.adapter.display.selectedView.setLayoutParams(layoutParams6);
            this.adapter.display.stickerContainer.addView(this.adapter.display.selectedView);
            // bringToFront moves the sticker to the end of the container's children, so it draws
            // over earlier stickers.
            this.adapter.display.selectedView.bringToFront();
            this.adapter.display.selectedView.updateBounds();
        }

        // The static position is set before the rebind and on every tap, whichever branch ran.
        Kids_Style_Display.SelectedPosition = this.position;
        // notifyDataSetChanged makes the adapter rebind its items, which can then read the new
        // SelectedPosition.
        this.adapter.notifyDataSetChanged();
    }
}
