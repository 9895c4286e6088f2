/*
 * Drags a text sticker's content and shows its controls on touch-down. Each touch first releases
 * sticker focus on the category screen. Unless the text field has focus, it then handles down and
 * move itself and passes the event to the gesture detector. The value returned to the view is
 * whatever the detector returns.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Drags a text sticker by changing its margins. Every touch also goes to a gesture detector so a
 * double tap can clear the placeholder text and let the user type.
 */
public final class TextDragTouchListener implements View.OnTouchListener {

	public final Kids_CatagorySelect_Display.TextArtView stickerView;
	public final GestureDetector gestureDetector;

	public TextDragTouchListener(Kids_CatagorySelect_Display.TextArtView stickerView) {
		this.stickerView = stickerView;
		gestureDetector = new GestureDetector(stickerView.context, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// The field takes focus and the keyboard when the finger lifts, until
				// hideTextControls ends the typing.
				stickerView.textView.setFocusable(true);
				stickerView.textView.setFocusableInTouchMode(true);
				stickerView.textView.setClickable(true);
				stickerView.textView.setSelected(true);

				stickerView.textView.setCursorVisible(true);
				// clear the placeholder text
				if (stickerView.textView.getText().toString().equals("Double Tap To Enter His Name")) {
					stickerView.textView.setText("");
				} else if (stickerView.textView.getText().toString().equals("Double Tap To Enter Text")) {
					stickerView.textView.setText("");

				} else if (stickerView.textView.getText().toString().equals("Double Tap To Enter Her Name")) {
					stickerView.textView.setText("");

				} else if (stickerView.textView.getText().toString().equals("Double Tap To Enter Name")) {
					stickerView.textView.setText("");

				}
				return false;
			}
		});
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		((Kids_CatagorySelect_Display) stickerView.context).releaseStickerFocus();

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) stickerView.content.getLayoutParams();
		// While the text field has focus, touches are left to the field for typing, and the
		// sticker is not dragged.
		if (stickerView.textView.isFocused()) return false;

		int action = motionEvent.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				stickerView.content.performClick();
				// The tag must hold an Integer; unboxing a null tag throws. A value of 2 shows the
				// outer ring, and any other value hides it.
				int type = (Integer) stickerView.textView.getTag();
				if (type == 2) {
					stickerView.outRing.setVisibility(View.VISIBLE);
				} else {
					stickerView.outRing.setVisibility(View.GONE);
				}
				stickerView.closeButton.setVisibility(View.VISIBLE);
				stickerView.editButton.setVisibility(View.VISIBLE);
				stickerView.zoomButton.setVisibility(View.VISIBLE);
				stickerView.rotateButton.setVisibility(View.VISIBLE);
				// The offset is the finger position minus the margin, so the grabbed point stays
				// under the finger. With a margin of 100 and the finger at 130 the offset is 30,
				// and moving the finger to 180 gives a margin of 150.
				stickerView.offsetX = (int) (motionEvent.getRawX() - layoutParams.leftMargin);
				stickerView.offsetY = (int) (motionEvent.getRawY() - layoutParams.topMargin);
				break;
			case MotionEvent.ACTION_MOVE:
				int newX = (int) motionEvent.getRawX();
				int newY = (int) motionEvent.getRawY();
				stickerView.parentLayout = (RelativeLayout) stickerView.getParent();
				// Keeps at least a third of the content inside the parent. For content 300 wide in
				// a parent 1000 wide, leftMargin must stay between -200 and 900; moves outside
				// that leave the axis unchanged.
				if (newX - stickerView.offsetX > -(stickerView.content.getWidth() * 2 / 3) && newX - stickerView.offsetX < stickerView.parentLayout.getWidth() - stickerView.content.getWidth() / 3) {
					layoutParams.leftMargin = newX - stickerView.offsetX;
				}
				if (newY - stickerView.offsetY > -(stickerView.content.getHeight() * 2 / 3) && newY - stickerView.offsetY < stickerView.parentLayout.getHeight() - stickerView.content.getHeight() / 3) {
					layoutParams.topMargin = newY - stickerView.offsetY;
				}
				// Large negative right and bottom margins let the content keep its size near the
				// parent's right and bottom edges instead of being squeezed.
				layoutParams.rightMargin = -1000;
				layoutParams.bottomMargin = -1000;
				stickerView.content.setLayoutParams(layoutParams);
				break;
			default:
				break;
		}
		stickerView.content.invalidate();
		// Every event reaches the detector after the drag handling, so double taps are seen even
		// while dragging.
		return gestureDetector.onTouchEvent(motionEvent);
	}
}
