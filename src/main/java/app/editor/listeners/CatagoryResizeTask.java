/*
 * Fits the category screen's source bitmap into the frame's measured size, shows it, and shrinks
 * the frame to the fitted bitmap's size. If any step throws, it shows a toast and returns to the
 * main screen instead.
 */
package app.editor.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.gallazo.kidsfashionphotoedtitor.Kids_CatagorySelect_Display;
import com.gallazo.kidsfashionphotoedtitor.Kids_Main_Display;

public final class CatagoryResizeTask implements Runnable {
    public final Kids_CatagorySelect_Display display;

    @Override
    public final void run() {
        // The frame's measured size is read first and used as the bounds for fitting.
        display.layoutWidth = display.frameLayout.getWidth();
        display.layoutHeight = display.frameLayout.getHeight();
        try {
            display.sourceBitmap = Kids_CatagorySelect_Display.fitBitmap(display.sourceBitmap, display.layoutWidth, display.layoutHeight);
            display.photoView.setImageBitmap(display.sourceBitmap);
            // layoutWidth and layoutHeight are overwritten with the fitted bitmap's size. After
            // success they describe the bitmap, not the frame, and both being nonzero stops
            // CatagoryLayoutListener from scheduling again.
            display.layoutWidth = display.sourceBitmap.getWidth();
            display.layoutHeight = display.sourceBitmap.getHeight();
            this.display.frameLayout.getLayoutParams().width = this.display.layoutWidth;
            this.display.frameLayout.getLayoutParams().height = this.display.layoutHeight;
            // Changed params take effect only with a new layout pass.
            this.display.frameLayout.requestLayout();
        } catch (Exception e) {
            Toast.makeText(this.display, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this.display, Kids_Main_Display.class);
            // CLEAR_TOP finishes the activities above an existing main-screen instance in the task
            // instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            display.startActivity(intent);
        }
    }

    public CatagoryResizeTask(Kids_CatagorySelect_Display display) {
        this.display = display;
    }
}
