/*
 * Fits the style screen's source bitmap into the sticker container's measured size and shows it in
 * the main image view. It sizes the container to the fitted bitmap and starts face detection on
 * it. Any exception shows a toast and finishes the screen with RESULT_CANCELED.
 */
package app.editor.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.gallazo.kidsfashionphotoedtitor.Kids_Style_Display;

public final class StyleResizeTask implements Runnable {
    public final Kids_Style_Display display;

    public StyleResizeTask(Kids_Style_Display display) {
        this.display = display;
    }

    @Override
    public final void run() {
        // The container's measured size is read first and used as the bounds for fitting.
        display.layoutWidth = display.stickerContainer.getWidth();
        display.layoutHeight = display.stickerContainer.getHeight();
        try {
            display.sourceBitmap = Kids_Style_Display.scaleBitmapToFit(display.sourceBitmap, this.display.layoutWidth, this.display.layoutHeight);
            display.manImageView.setImageBitmap(display.sourceBitmap);
            // After fitting, layoutWidth and layoutHeight hold the bitmap's size, not the
            // container's.
            display.layoutWidth = display.sourceBitmap.getWidth();
            display.layoutHeight = display.sourceBitmap.getHeight();
            this.display.stickerContainer.getLayoutParams().width = this.display.layoutWidth;
            this.display.stickerContainer.getLayoutParams().height = this.display.layoutHeight;
            // Detection starts only after fitting succeeded, and it receives the same bitmap now
            // shown in the view.
            new FaceDetectTask(this.display, this.display.sourceBitmap).execute(new Void[0]);

        } catch (Exception e) {
            Toast.makeText(this.display, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            // Gives the caller RESULT_CANCELED with an empty intent before the screen closes.
            display.setResult(Activity.RESULT_CANCELED, new Intent());
            display.finish();
        }
    }
}
