/*
 * On every global layout pass, schedules a CatagoryResizeTask 200 ms later while either recorded
 * layout dimension is still zero.
 */
package app.editor.listeners;

import android.os.Handler;
import android.view.ViewTreeObserver;

import com.gallazo.kidsfashionphotoedtitor.Kids_CatagorySelect_Display;

public final class CatagoryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Kids_CatagorySelect_Display display;

    @Override
    public final void onGlobalLayout() {
        if (display.layoutWidth == 0 || display.layoutHeight == 0) {
            // The listener stays registered. Once the task has stored nonzero sizes, later passes
            // schedule nothing. The no-argument Handler posts to the current thread's looper.
            new Handler().postDelayed(new CatagoryResizeTask(display), 200);
        }
    }

    public CatagoryLayoutListener(Kids_CatagorySelect_Display display) {
        this.display = display;
    }
}
