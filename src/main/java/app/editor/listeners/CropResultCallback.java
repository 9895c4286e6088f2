/*
 * After a launched activity returns, shows the resulting bitmap in the category screen's
 * photoView, or only logs if the result was not OK.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.util.Log;

import com.gallazo.kidsfashionphotoedtitor.Kids_CatagorySelect_Display;
import com.gallazo.kidsfashionphotoedtitor.Kids_Crop_Display;

import helpers.ActivityLauncher;

public final class CropResultCallback implements ActivityLauncher.LaunchCallback {
    public final Kids_CatagorySelect_Display display;

    public CropResultCallback(Kids_CatagorySelect_Display mainActivity) {
        this.display = mainActivity;
    }

    /**
     * Result code -1 is RESULT_OK. The static editedBitmap wins. When it is null, the preview
     * falls back to the crop screen's croppedBitmap.
     */
    @Override
    public void onActivityResult(Object result) {
        // The launcher passes an Object, so it is cast to ActivityResult. Any other type throws
        // ClassCastException.
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) result;
        if (activityResult.getResultCode() == -1) {
            Bitmap bitmap = Kids_CatagorySelect_Display.editedBitmap;
            if (bitmap == null) {
                display.photoView.setImageBitmap(Kids_Crop_Display.croppedBitmap);
            } else {
                display.photoView.setImageBitmap(bitmap);
            }
        } else {
            // Any other code, such as 0 for RESULT_CANCELED, leaves photoView unchanged.
            Log.i("_test", "Result Cancelled");
        }
    }
}
