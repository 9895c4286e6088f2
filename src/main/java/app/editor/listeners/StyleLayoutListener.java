package app.editor.listeners;

import android.os.Handler;
import android.view.ViewTreeObserver;

import com.gallazo.kidsfashionphotoedtitor.Kids_Style_Display;

public final class StyleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Kids_Style_Display display;

    public StyleLayoutListener(Kids_Style_Display mainActivity) {
        this.display = mainActivity;
    }

    /**
     * Schedules a resize 200 ms later while layoutWidth or layoutHeight is still 0. It can post once
     * per layout pass until both are set.
     */
    public void onGlobalLayout() {
        if (display.layoutWidth == 0 || display.layoutHeight == 0) {
            new Handler().postDelayed(new StyleResizeTask(display), 200);
        }
    }
}
