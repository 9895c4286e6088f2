package listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.gallazo.kidsfashionphotoedtitor.Kids_Clothes_Display;

/**
 * Buttons of the clothes screen's "Do you want to discard changes?" dialog. -1 (Yes) drops the
 * changes, reports RESULT_CANCELED and closes the screen; -2 (No) only closes the dialog.
 */
public final class DiscardChangesDialogListener implements DialogInterface.OnClickListener {
    public final Kids_Clothes_Display activity;

    public DiscardChangesDialogListener(Kids_Clothes_Display activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case -2:
                dialogInterface.cancel();
                return;
            case -1:
                // The flag is static, so it is cleared here or the next visit would ask again.
                Kids_Clothes_Display.hasUnsavedChanges = false;
                activity.setResult(0, new Intent());
                activity.finish();
                return;
            default:
                return;
        }
    }
}
