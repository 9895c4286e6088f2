package app.editor.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.gallazo.kidsfashionphotoedtitor.Kids_Style_Display;

/**
 * Buttons of the style screen's "Do you want to discard changes?" dialog.
 */
public final class DiscardDialogListener implements DialogInterface.OnClickListener {

    public final Kids_Style_Display activity;

    public DiscardDialogListener(Kids_Style_Display activity) {
        this.activity = activity;
    }

    /**
     * Any other button is ignored.
     */
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();
                return;
            // The changes are dropped, so the flag is cleared and the caller gets RESULT_CANCELED.
            case DialogInterface.BUTTON_POSITIVE:
                Kids_Style_Display.HistoryFlage = false;
                activity.setResult(Activity.RESULT_CANCELED, new Intent());
                activity.finish();
                return;
            default:
                return;
        }
    }
}
