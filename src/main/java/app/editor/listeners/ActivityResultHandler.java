/*
 * Takes an activity result for a category-select screen that is held only as a plain Object. On
 * RESULT_OK it shows the screen's edited bitmap, or the cropped bitmap when there is none, in its
 * photo view. Any other result code is only logged.
 */
package app.editor.listeners;

import android.app.Activity;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import com.gallazo.kidsfashionphotoedtitor.Kids_CatagorySelect_Display;
import com.gallazo.kidsfashionphotoedtitor.Kids_Crop_Display;

import helpers.ActivityLauncher;

public final class ActivityResultHandler implements ActivityLauncher.LaunchCallback {
    /**
     * Typed as Object. onActivityResult casts it to Kids_CatagorySelect_Display, so any other type
     * fails there with ClassCastException.
     */
    public final Object target;

    public ActivityResultHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object result) {
        Kids_CatagorySelect_Display display = (Kids_CatagorySelect_Display) target;
        ActivityResult activityResult = (ActivityResult) result;
        // Dereferencing display here makes a null target throw NullPointerException before the
        // result code is read.
        display.getClass();
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            // A non-null editedBitmap wins; otherwise the static cropped bitmap is shown.
            if (Kids_CatagorySelect_Display.editedBitmap == null) {
                display.photoView.setImageBitmap(Kids_Crop_Display.croppedBitmap);
            } else {
                display.photoView.setImageBitmap(Kids_CatagorySelect_Display.editedBitmap);
            }
        } else {
            // Cancelled or other non-OK results change nothing on screen.
            Log.i("_test", "Result Cancelled");
        }
    }
}
