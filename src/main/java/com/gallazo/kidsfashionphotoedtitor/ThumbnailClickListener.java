/*
 * Handles a tap on an asset thumbnail on the clothes screen. It marks the screen as changed and
 * shows the decoded file for that position in the zoom view. It then records the position as
 * selected and refreshes the adapter so the selection is redrawn.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

public final class ThumbnailClickListener implements View.OnClickListener {
	public final Kids_Clothes_Display.AssetAdapter adapter;
	public final int position;

	public ThumbnailClickListener(Kids_Clothes_Display.AssetAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(final View v) {
		try {
			Kids_Clothes_Display.hasUnsavedChanges = true;

			Bitmap bitmap = BitmapFactory.decodeFile((String) adapter.display.assetPaths.get(position));//take assets path and set on imageview
			// When decodeFile gives null, the shown image stays as it was, but the position is
			// still selected below.
			if (bitmap != null) {
				adapter.display.assetList.setHasFixedSize(false);
				adapter.display.zoomView.setImageBitmap(bitmap);
				adapter.display.assetAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			Kids_Clothes_Display.hasUnsavedChanges = true;
			e.printStackTrace();
		}
		// Set outside the try, so the position is selected even when decoding throws.
		Kids_Clothes_Display.selectedPosition = position;
		adapter.notifyDataSetChanged();//notify the adapter of the new selection
	}
}
