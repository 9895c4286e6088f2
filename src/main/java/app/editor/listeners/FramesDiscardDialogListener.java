package app.editor.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.gallazo.kidsfashionphotoedtitor.Kids_Frames_Display;

/**
 * Buttons of the frames screen's "Do you want to discard changes?" dialog. Yes leaves with
 * RESULT_CANCELED and drops the changes; No only closes the dialog.
 */
public final class FramesDiscardDialogListener implements DialogInterface.OnClickListener {
    public final Kids_Frames_Display activity;

    public FramesDiscardDialogListener(Kids_Frames_Display display) {
        this.activity = display;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();
                return;
            case DialogInterface.BUTTON_POSITIVE:
                Kids_Frames_Display.isChanged = false;
                activity.setResult(Activity.RESULT_CANCELED, new Intent());
                activity.finish();
                return;
            default:
                return;
        }
    }
}
