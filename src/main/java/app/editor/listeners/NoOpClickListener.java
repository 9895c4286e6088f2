package app.editor.listeners;

import android.view.View;

import com.gallazo.kidsfashionphotoedtitor.Kids_Accessories_Display;

/**
 * Click handler that changes no state and starts nothing.
 */
public final class NoOpClickListener implements View.OnClickListener {
    public void onClick(View view) {
        boolean z = Kids_Accessories_Display.hasChanges;
    }
}
