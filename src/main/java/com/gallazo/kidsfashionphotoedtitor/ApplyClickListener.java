package com.gallazo.kidsfashionphotoedtitor;

import android.view.View;

public final class ApplyClickListener implements View.OnClickListener {

	public final Kids_CatagorySelect_Display.TextArtView stickerView;

	public ApplyClickListener(Kids_CatagorySelect_Display.TextArtView stickerView) {
		this.stickerView = stickerView;
	}

	@Override
	public final void onClick(View view) {
		Kids_CatagorySelect_Display display = (Kids_CatagorySelect_Display) stickerView.context;
		// The flag is set before showTextDialog runs so that call sees the request.
		display.editingText = true;
		display.showTextDialog(display);
	}
}
