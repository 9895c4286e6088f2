/*
 * Builds the manual erase view once the erase layout has a size: it scales the static input bitmap
 * to the layout, adds a new EraseView holding it, then clicks the zoom view.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.view.ViewTreeObserver;
import android.widget.Toast;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final Kids_ManualErase_Display display;

	public LayoutReadyListener(Kids_ManualErase_Display display) {
		this.display = display;
	}

	@Override
	public final void onGlobalLayout() {
		// Global layout fires on every layout pass; the edited flag, set before the work, limits
		// this to one attempt even if it fails.
		if (display.edited) {
			return;
		}
		display.edited = true;
		try {
			// Width and height are read here because they are zero before layout.
			Kids_ManualErase_Display.inputBitmap = helpers.AppPrefs.resizeBitmap(Kids_ManualErase_Display.inputBitmap, display.eraseLayout.getWidth(), display.eraseLayout.getHeight());
			display.eraseView = display.new EraseView(display, Kids_ManualErase_Display.inputBitmap);
			display.eraseLayout.addView(display.eraseView);
			display.zoomView.callOnClick();
		} catch (Exception e) {
			Toast.makeText(display, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
		}
	}
}
