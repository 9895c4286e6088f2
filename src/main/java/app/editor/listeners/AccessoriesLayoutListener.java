/*
 * Global-layout callback for the accessories screen. While either displayWidth or displayHeight is
 * still 0, it posts an AccessoriesLayoutRunnable after 200 ms to measure frameLayout and fit the
 * photo.
 */
package app.editor.listeners;

import android.os.Handler;
import android.view.ViewTreeObserver;

import com.gallazo.kidsfashionphotoedtitor.Kids_Accessories_Display;

public final class AccessoriesLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{


    public final Kids_Accessories_Display display;

    public AccessoriesLayoutListener(Kids_Accessories_Display mainActivity) {
        this.display = mainActivity;
    }

    public void onGlobalLayout() {
        
        // When both sizes are set, nothing is posted. While either one is still 0, every layout
        // pass posts another runnable.
        if (display.displayWidth != 0 && display.displayHeight != 0) {
            return;
        }
        new Handler().postDelayed(new AccessoriesLayoutRunnable(display), 200);
    }
}
