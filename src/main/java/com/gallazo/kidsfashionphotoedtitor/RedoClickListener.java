/*
 * Moves the newest redo entry back onto the undo stack, then rebuilds and repaints the mask, or
 * shows a toast when there is nothing to redo.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.view.View;
import android.widget.Toast;

public final class RedoClickListener implements View.OnClickListener {
	public final Kids_Clothes_Display display;

	public RedoClickListener(Kids_Clothes_Display display) {
		this.display = display;
	}

	@Override
	public final void onClick(View view) {
		Kids_Clothes_Display.EraseView eraseView = display.eraseView;
		if (eraseView.owner.redoStack.isEmpty()) {
			Toast.makeText(eraseView.context, "No more redo", Toast.LENGTH_SHORT).show();
		}
		if (!eraseView.owner.redoStack.isEmpty()) {
			// Both lists act as stacks whose newest entry is at index size - 1.
			eraseView.owner.undoStack.add(eraseView.owner.redoStack.remove(eraseView.owner.redoStack.size() - 1));
			eraseView.redrawMask();
			eraseView.invalidate();
		}
		// Keeps the inverse matrix in step with imageMatrix while drawing with a mask.
		if (display.eraseView.drawing) {
			if (display.eraseView.maskBitmap != null) {
				display.eraseView.imageMatrix.invert(display.eraseView.inverseMatrix);
			}
		}
	}
}
