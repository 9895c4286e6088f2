/*
 * Measures frameLayout and scales currentBitmap to fit it. It shows the result in manImage, then
 * sets frameLayout and the display size to the scaled bitmap's size. AccessoryClickListener later
 * centres stickers using displayWidth and displayHeight, so they line up with the photo.
 */
package app.editor.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.gallazo.kidsfashionphotoedtitor.Kids_Accessories_Display;

public final class AccessoriesLayoutRunnable implements Runnable {

    public final Kids_Accessories_Display display;

    public AccessoriesLayoutRunnable(Kids_Accessories_Display mainActivity) {
        this.display = mainActivity;
    }

    public void run() {
    	Kids_Accessories_Display mainActivity = this.display;
        // These first values are the container bounds handed to fitBitmap. The lines inside the
        // try overwrite them with the bitmap's actual size.
        mainActivity.displayWidth = mainActivity.frameLayout.getWidth();
        mainActivity.displayHeight = mainActivity.frameLayout.getHeight();
        try {
            mainActivity.currentBitmap = Kids_Accessories_Display.fitBitmap(mainActivity.currentBitmap, mainActivity.displayWidth, mainActivity.displayHeight);
            mainActivity.manImage.setImageBitmap(mainActivity.currentBitmap);
            mainActivity.displayWidth = mainActivity.currentBitmap.getWidth();
            mainActivity.displayHeight = mainActivity.currentBitmap.getHeight();
            // Shrinking the frame's layout params to the bitmap keeps added stickers inside the
            // photo area.
            mainActivity.frameLayout.getLayoutParams().width = mainActivity.displayWidth;
            mainActivity.frameLayout.getLayoutParams().height = mainActivity.displayHeight;
        } catch (Exception e) {
            Toast.makeText(mainActivity, "Something went wrong,Try again.", Toast.LENGTH_SHORT).show();
            mainActivity.setResult(Activity.RESULT_CANCELED, new Intent());
            mainActivity.finish();
        }
    }
}
