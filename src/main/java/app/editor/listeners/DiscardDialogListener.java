package app.editor.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.gallazo.kidsfashionphotoedtitor.Kids_Style_Display;

/**
 * Buttons of the style screen's "Do you want to discard changes?" dialog.
 */
public final class DiscardDialogListener implements DialogInterface.OnClickListener {

    public final Kids_Style_Display activity;

    public DiscardDialogListener(Kids_Style_Display mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE. Any other button is
     * ignored.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        Kids_Style_Display mainActivity = this.activity;
        switch (i) {
            case -2:
                dialogInterface.cancel();
                return;
            // The changes are dropped, so the flag is cleared and the caller gets result code 0
            // (RESULT_CANCELED).
            case -1:
                Kids_Style_Display.HistoryFlage = false;
                mainActivity.setResult(0, new Intent());
                mainActivity.finish();
                return;
            default:
                return;
        }
    }
}
