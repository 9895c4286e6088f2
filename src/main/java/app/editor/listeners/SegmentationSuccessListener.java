/*
 * Receives an image segmentation result and passes its foreground bitmap to the auto-crop screen
 * for display on the UI thread.
 */
package app.editor.listeners;

import com.gallazo.kidsfashionphotoedtitor.BitmapLoadRunnable;
import com.gallazo.kidsfashionphotoedtitor.Kids_FreeAutoCrop_Display;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;

public final class SegmentationSuccessListener implements OnSuccessListener<MLImageSegmentation> {
    public final Kids_FreeAutoCrop_Display loader;

    public SegmentationSuccessListener(Kids_FreeAutoCrop_Display cropLoader) {
        this.loader = cropLoader;
    }

    public void onSuccess(MLImageSegmentation mLImageSegmentation) {
    	Kids_FreeAutoCrop_Display cropLoader = this.loader;
        if (mLImageSegmentation != null) {
        	// The foreground is stored on the screen before BitmapLoadRunnable is posted, so that
        	// runnable can read fetchedBitmap.
        	cropLoader.fetchedBitmap = mLImageSegmentation.getForeground();
        	cropLoader.runOnUiThread(new BitmapLoadRunnable(cropLoader));
            return;
        }
        // A null result only dismisses the progress dialog, and no bitmap is shown.
        cropLoader.progressDialog.dismiss();
    }
}
