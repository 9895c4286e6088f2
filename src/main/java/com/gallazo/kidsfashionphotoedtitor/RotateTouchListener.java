/*
 * Rotates a text sticker's content about its centre by dragging the rotate handle. Finger
 * positions are made relative to the parent layout. On touch-down it saves the start rotation, the
 * centre and the vector from the centre to the finger. On move the rotation becomes the start
 * rotation plus the angle swept since then.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public final class RotateTouchListener implements View.OnTouchListener {

	public final Kids_CatagorySelect_Display.TextArtView stickerView;

	public RotateTouchListener(Kids_CatagorySelect_Display.TextArtView stickerView) {
		this.stickerView = stickerView;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) stickerView.content.getLayoutParams();

		stickerView.parentLayout = (RelativeLayout) stickerView.getParent();

		int[] location = new int[2];
		stickerView.parentLayout.getLocationOnScreen(location);
		// Coordinates relative to the parent can be compared with the layout margins used for the
		// pivot.
		int rawX = (int) motionEvent.getRawX() - location[0];
		int rawY = (int) motionEvent.getRawY() - location[1];

		int action = motionEvent.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				stickerView.startRotation = stickerView.content.getRotation();
				// The pivot is the sticker view's half size added to the content's margins.
				stickerView.pivotX = stickerView.getWidth() / 2 + layoutParams.leftMargin;
				stickerView.pivotY = stickerView.getHeight() / 2 + layoutParams.topMargin;
				stickerView.offsetX = rawX - stickerView.pivotX;
				// y is measured upward (pivot minus y), so atan2 returns counterclockwise-positive
				// angles.
				stickerView.offsetY = stickerView.pivotY - rawY;
				break;
			case MotionEvent.ACTION_MOVE:
				int cY = stickerView.pivotY - rawY;

				int cX = rawX - stickerView.pivotX;
				// The start angle minus the current angle is positive for clockwise motion, which
				// matches View rotation. For example, a start vector (100, 0) gives 0 degrees and
				// a finger straight below the centre gives -90, so angle2 is 90. The result is
				// truncated to whole degrees.
				int angle2 = (int) (Math.toDegrees(Math.atan2(stickerView.offsetY, stickerView.offsetX)) - Math.toDegrees(Math.atan2(cY, cX)));
				stickerView.content.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				// The remainder keeps the rotation between -360 and 360.
				stickerView.content.setRotation((stickerView.startRotation + angle2) % 360.0F);

				break;
			default:
				break;
		}

		stickerView.content.invalidate();
		stickerView.textView.invalidate();
		stickerView.textView.resizeText();
		return true;

	}
}
