/*
 * Resizes a text sticker by dragging its resize handle. On touch-down it saves the finger position
 * and the content's size and margins. On move it splits the drag along the sticker's rotated axes
 * and grows each side by twice that amount about the centre. After every event it refits the text
 * size.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public final class ResizeTouchListener implements View.OnTouchListener {

	public final Kids_CatagorySelect_Display.TextArtView stickerView;

	public ResizeTouchListener(Kids_CatagorySelect_Display.TextArtView stickerView) {
		this.stickerView = stickerView;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		int rawX = (int) motionEvent.getRawX();
		int rawY = (int) motionEvent.getRawY();
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) stickerView.content.getLayoutParams();

		int action = motionEvent.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				stickerView.offsetX = rawX;
				stickerView.offsetY = rawY;
				stickerView.startWidth = stickerView.content.getWidth();
				stickerView.startHeight = stickerView.content.getHeight();
				stickerView.startLeft = layoutParams2.leftMargin;
				stickerView.startTop = layoutParams2.topMargin;

				break;
			case MotionEvent.ACTION_MOVE:
				// Angle from the start point to the finger, in degrees from 0 to 360, in screen
				// axes where y grows downward.
				float angle = (float) Math.toDegrees(Math.atan2(rawY - stickerView.offsetY, rawX - stickerView.offsetX));
				if (angle < 0) {
					angle += 360;
				}
				int deltaX = rawX - stickerView.offsetX;
				int deltaY = rawY - stickerView.offsetY;
				int deltaYSquared = deltaY * deltaY;
				double spaceBtwStickersCenterAndResize = Math.sqrt(deltaX * deltaX + deltaYSquared);
				// Removing the content's rotation from the angle gives the drag component along
				// the sticker's own x axis. For example, with rotation 0 and a drag of 30 right
				// and 40 down, the distance is 50, the angle is about 53.13, and resizeFactorX is
				// 30.
				int resizeFactorX = (int) (Math.cos(Math.toRadians(angle - stickerView.content.getRotation())) * spaceBtwStickersCenterAndResize);
				double spaceBtwActualHandleCenterAndSticker = Math.sqrt(resizeFactorX * resizeFactorX + deltaYSquared);
				// The y component is taken from a hypotenuse rebuilt from resizeFactorX and
				// deltaY. In the example this is sqrt(900 + 1600) = 50, so resizeFactorY is 40.
				int resizeFactorY = (int) (Math.sin(Math.toRadians(angle - stickerView.content.getRotation())) * spaceBtwActualHandleCenterAndSticker);

				// Each side grows by twice the factor while the margin moves back by the factor,
				// which keeps the centre in place. A factor of 30 widens the content by 60 and
				// moves it 30 left.
				int newWidth = resizeFactorX * 2 + stickerView.startWidth;
				int newHeight = resizeFactorY * 2 + stickerView.startHeight;

				// Each axis changes only while its new size stays above 150 px, so one axis can
				// stop at the limit while the other keeps resizing.
				if (newWidth > 150) {
					layoutParams2.width = newWidth;
					layoutParams2.leftMargin = (int) (stickerView.startLeft - resizeFactorX);
				}

				if (newHeight > 150) {
					layoutParams2.height = newHeight;
					layoutParams2.topMargin = (int) (stickerView.startTop - resizeFactorY);
				}

				stickerView.content.setLayoutParams(layoutParams2);
				stickerView.content.invalidate();

				break;
			// Lifting a finger or cancelling the gesture performs a long click on the content.
			case MotionEvent.ACTION_POINTER_UP:
				stickerView.content.performLongClick();
				break;
			case MotionEvent.ACTION_UP:
				stickerView.content.performLongClick();
				break;
			case MotionEvent.ACTION_CANCEL:
				stickerView.content.performLongClick();
				break;

		}
		// Runs after every event so the text is refitted to the content's current size.
		stickerView.content.invalidate();
		stickerView.textView.resizeText();
		stickerView.textView.invalidate();
		stickerView.invalidate();
		return true;
	}
}
