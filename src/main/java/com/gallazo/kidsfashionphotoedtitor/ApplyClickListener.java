package com.gallazo.kidsfashionphotoedtitor;

import android.view.View;

public final class ApplyClickListener implements View.OnClickListener {

	public final Kids_CatagorySelect_Display.StickerView stickerView;

	public ApplyClickListener(Kids_CatagorySelect_Display.StickerView stickerView) {
		this.stickerView = stickerView;
	}

	@Override
	public final void onClick(View view) {
		Kids_CatagorySelect_Display display = stickerView.display;
		// The flag is set before applyEdits runs so that call sees the request.
		display.applyRequested = true;
		display.applyEdits(display);
	}
}
