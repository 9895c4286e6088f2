/*
 * Switches the clothes screen's erase view to repair mode. It paints with a shader of the base
 * bitmap placed by the current image matrix, so strokes draw the base bitmap's own pixels. It also
 * shows the repair button as pressed.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.view.View;

public final class ShaderClickListener implements View.OnClickListener {
	public final Kids_Clothes_Display display;

	public ShaderClickListener(Kids_Clothes_Display display) {
		this.display = display;
	}

	@Override
	public final void onClick(View view) {
		Kids_Clothes_Display.EraseView eraseView = display.eraseView;
		eraseView.setDrawing(true);
		eraseView.maskShader = new BitmapShader(eraseView.baseBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// The matrix is copied, so later changes to imageMatrix do not shift the shader.
		eraseView.maskShader.setLocalMatrix(new Matrix(eraseView.imageMatrix));
		eraseView.erasePaint.setShader(eraseView.maskShader);
		// -1 is opaque white. With a shader set, the shader supplies the colour and the paint's
		// alpha stays full.
		eraseView.erasePaint.setColor(-1);
		// Clearing the transfer mode makes strokes draw normally rather than combine by a blend
		// mode.
		eraseView.erasePaint.setXfermode(null);
		// Keeps the inverse matrix in step with imageMatrix while drawing with a mask.
		if (display.eraseView.drawing) {
			if (display.eraseView.maskBitmap != null) {
				display.eraseView.imageMatrix.invert(display.eraseView.inverseMatrix);
			}
		}
		display.repairButton.setImageResource(R.drawable.repair_presed);
		display.eraseToolButton.setImageResource(R.drawable.erase_unpresed);
	}
}
