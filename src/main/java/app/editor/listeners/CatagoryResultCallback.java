/*
 * Handles an activity result for the category-select screen. On RESULT_OK it shows the static
 * edited bitmap, or the cropped bitmap when there is none, in the photo view. Other results are
 * logged and change nothing.
 */
package app.editor.listeners;

import android.app.Activity;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import com.gallazo.kidsfashionphotoedtitor.Kids_CatagorySelect_Display;
import com.gallazo.kidsfashionphotoedtitor.Kids_Crop_Display;

import helpers.ActivityLauncher;

public final class CatagoryResultCallback implements ActivityLauncher.LaunchCallback {
    public final Kids_CatagorySelect_Display display;

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        // Dereferences display, so a null display throws NullPointerException before the result
        // code is checked.
        display.getClass();
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            // Prefers editedBitmap and falls back to the cropped bitmap, both static fields.
            if (Kids_CatagorySelect_Display.editedBitmap == null) {
                display.photoView.setImageBitmap(Kids_Crop_Display.croppedBitmap);
            } else {
                display.photoView.setImageBitmap(Kids_CatagorySelect_Display.editedBitmap);
            }
        } else {
            // Only the log entry records a non-OK result.
            Log.i("_test", "Result Cancelled");
        }
    }

    public CatagoryResultCallback(Kids_CatagorySelect_Display display) {
        this.display = display;
    }
}
