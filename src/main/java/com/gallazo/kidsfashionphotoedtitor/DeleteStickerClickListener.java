/*
 * Removes a text sticker's content from its parent layout when the close control is tapped, then
 * has the owning category screen release sticker focus.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.view.View;
import android.widget.RelativeLayout;

public final class DeleteStickerClickListener implements View.OnClickListener {

	public final Kids_CatagorySelect_Display.TextArtView stickerView;

	public DeleteStickerClickListener(Kids_CatagorySelect_Display.TextArtView stickerView) {
		this.stickerView = stickerView;
	}

	@Override
	public final void onClick(View view) {
		// The parent is looked up at click time and stored in parentLayout, so the content is
		// removed from its current parent.
		stickerView.parentLayout = (RelativeLayout) stickerView.getParent();

		// The parent's own click handling runs before the content is removed.
		stickerView.parentLayout.performClick();
		stickerView.parentLayout.removeView(stickerView.content);
		((Kids_CatagorySelect_Display) stickerView.context).releaseStickerFocus();
	}
}
