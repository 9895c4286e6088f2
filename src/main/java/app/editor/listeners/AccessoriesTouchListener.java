/*
 * Touch handler on the photo. It deselects stickers and hides the adjust bar. It always returns
 * false, so the event is never consumed and other handlers still receive it.
 */
package app.editor.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.gallazo.kidsfashionphotoedtitor.Kids_Accessories_Display;

public final class AccessoriesTouchListener implements View.OnTouchListener {
    public final Kids_Accessories_Display display;

    public AccessoriesTouchListener(Kids_Accessories_Display mainActivity) {
        display = mainActivity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
    	Kids_Accessories_Display mainActivity = display;
        // Touches on any view other than manImage do nothing here.
        if (view != mainActivity.manImage) {
            return false;
        }
        mainActivity.clearStickers();
        mainActivity.seekbarLayout.setVisibility(View.GONE);
        // A visible asset panel stays open when the photo is touched.
        if (mainActivity.assetsLayout.getVisibility() == View.VISIBLE) {
            return false;
        }
        mainActivity.assetsLayout.setVisibility(View.GONE);
        return false;
    }
}
