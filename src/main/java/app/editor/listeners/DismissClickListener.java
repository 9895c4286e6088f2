/*
 * Closes the main screen's exitDialog on click and does nothing else.
 */
package app.editor.listeners;

import android.view.View;

import com.gallazo.kidsfashionphotoedtitor.Kids_Main_Display;

public final class DismissClickListener implements View.OnClickListener {
    public final Kids_Main_Display display;

    public DismissClickListener(Kids_Main_Display mainActivity) {
        this.display = mainActivity;
    }

    public void onClick(View view) {
        display.exitDialog.dismiss();
    }
}
