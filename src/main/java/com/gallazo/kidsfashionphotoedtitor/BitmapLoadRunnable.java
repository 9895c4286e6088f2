/*
 * Checks the bitmap fetched on the auto-crop screen by trimming it to its content, then either
 * starts AutoCropTask or shows the untrimmed fetched bitmap and closes the progress dialog.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.graphics.Bitmap;

public final class BitmapLoadRunnable implements Runnable {
	public final Kids_FreeAutoCrop_Display owner;

	public BitmapLoadRunnable(Kids_FreeAutoCrop_Display owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			Bitmap trimmed = Kids_FreeAutoCrop_Display.cropToContent(owner.fetchedBitmap);
			// The trimmed bitmap is used only for this size check: if either side is 50 px or
			// less, or the trim throws, the task runs instead.
			if (trimmed.getWidth() <= 50 || trimmed.getHeight() <= 50) {
				owner.new AutoCropTask().execute(new Void[0]);
				return;
			}
			owner.progressDialog.dismiss();
			owner.autoCropResult = owner.fetchedBitmap;
			owner.cutImageView.setImageBitmap(owner.autoCropResult);
			owner.progressDialog.dismiss();
		} catch (Exception ex) {
			owner.new AutoCropTask().execute(new Void[0]);
		}
	}
}
