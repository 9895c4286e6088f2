/*
 * Buttons of the accessories exit dialog. The negative button keeps editing and marks hasChanges.
 * The positive button clears hasChanges and closes the screen with RESULT_CANCELED.
 */
package app.editor.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.gallazo.kidsfashionphotoedtitor.Kids_Accessories_Display;

public final class ExitDialogListener implements DialogInterface.OnClickListener {


    public final Kids_Accessories_Display activity;

    public ExitDialogListener(Kids_Accessories_Display mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            // -2 is BUTTON_NEGATIVE. hasChanges stays true, so a later exit still asks again.
            case -2:
            	Kids_Accessories_Display.hasChanges = true;
                dialogInterface.cancel();
                return;
            // -1 is BUTTON_POSITIVE. It ends the screen with an empty cancelled result, so the
            // caller gets no edited image.
            case -1:
            	Kids_Accessories_Display.hasChanges = false;
                activity.setResult(Activity.RESULT_CANCELED, new Intent());
                activity.finish();
                return;
            default:
                return;
        }
    }
}
