/*
 * Switches the clothes screen to the erase tool by resetting the eraser and showing the erase
 * button as pressed and the repair button as not pressed.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.view.View;

public final class EraseToolClickListener implements View.OnClickListener {
	public final Kids_Clothes_Display display;

	public EraseToolClickListener(Kids_Clothes_Display display) {
		this.display = display;
	}

	@Override
	public final void onClick(View view) {
		display.eraseView.resetEraser();
		// The inverse matrix is recomputed only while drawing with a mask, so it stays in step
		// with the current imageMatrix.
		if (display.eraseView.drawing) {
			if (display.eraseView.maskBitmap != null) {
				display.eraseView.imageMatrix.invert(display.eraseView.inverseMatrix);
			}
		}
		display.repairButton.setImageResource(R.drawable.repair_unpresed);
		display.eraseToolButton.setImageResource(R.drawable.erase_presed);
	}
}
