package app.editor.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.gallazo.kidsfashionphotoedtitor.Kids_Frames_Display;

/**
 * Buttons of the frames screen's "Do you want to discard changes?" dialog. Yes leaves with
 * RESULT_CANCELED (0) and drops the changes; No only closes the dialog.
 */
public final class FramesDiscardDialogListener implements DialogInterface.OnClickListener {
    public final Kids_Frames_Display activity;

    public FramesDiscardDialogListener(Kids_Frames_Display display) {
        this.activity = display;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case -2:
                dialogInterface.cancel();
                return;
            case -1:
                Kids_Frames_Display.isChanged = false;
                activity.setResult(0, new Intent());
                activity.finish();
                return;
            default:
                return;
        }
    }
}
