/*
 * Moves the newest undo entry onto the redo stack, then rebuilds and repaints the mask, or shows a
 * toast when there is nothing to undo.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.view.View;
import android.widget.Toast;

public final class UndoClickListener implements View.OnClickListener {
	public final Kids_Clothes_Display display;

	public UndoClickListener(Kids_Clothes_Display display) {
		this.display = display;
	}

	@Override
	public final void onClick(View view) {
		Kids_Clothes_Display.EraseView eraseView = display.eraseView;
		if (eraseView.owner.undoStack.isEmpty()) {
			Toast.makeText(eraseView.context, "No more undo", Toast.LENGTH_SHORT).show();
		}
		if (!eraseView.owner.undoStack.isEmpty()) {
			// Both lists act as stacks whose newest entry is at index size - 1, so repeated undo
			// and redo step through the same entries in order.
			eraseView.owner.redoStack.add(eraseView.owner.undoStack.remove(eraseView.owner.undoStack.size() - 1));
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
