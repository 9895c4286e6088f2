/*
 * Handles the crop activity's result for the category-select screen. On RESULT_OK it picks the
 * edited bitmap, or the cropped one when there is none, then shows it and stores it as
 * currentBitmap. It then stretches the frame to fill its parent and registers a
 * CatagoryResizeLayoutListener. That listener reads currentBitmap on the next layout pass and
 * shrinks the frame to the bitmap's size.
 */
package app.editor.listeners;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;

import com.gallazo.kidsfashionphotoedtitor.Kids_CatagorySelect_Display;
import com.gallazo.kidsfashionphotoedtitor.Kids_Crop_Display;

import helpers.ActivityLauncher;

public final class CatagoryCropResultCallback implements ActivityLauncher.LaunchCallback {
    public final Kids_CatagorySelect_Display display;

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            if (Kids_CatagorySelect_Display.editedBitmap == null) {
                display.photoView.setImageBitmap(Kids_Crop_Display.croppedBitmap);
                // currentBitmap must be set before the listener below is added, because that
                // listener reads it to size the frame.
                display.currentBitmap = Kids_Crop_Display.croppedBitmap;
            } else {
                display.photoView.setImageBitmap(Kids_CatagorySelect_Display.editedBitmap);
                display.currentBitmap = Kids_CatagorySelect_Display.editedBitmap;
            }

            // The frame first fills its parent so a full layout pass happens, which fires the
            // listener that then sets the frame to the bitmap's pixel size.
            display.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            display.frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new CatagoryResizeLayoutListener(display));
        } else {
            // With no OK result, neither the bitmap nor the frame size is touched.
            Log.i("_test", "Result Cancelled");
        }
    }

    public CatagoryCropResultCallback(Kids_CatagorySelect_Display display) {
        this.display = display;
    }
}
