package listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.gallazo.kidsfashionphotoedtitor.Kids_Clothes_Display;

/**
 * Buttons of the clothes screen's "Do you want to discard changes?" dialog. Yes drops the changes,
 * reports RESULT_CANCELED and closes the screen; No only closes the dialog.
 */
public final class DiscardChangesDialogListener implements DialogInterface.OnClickListener {
    public final Kids_Clothes_Display activity;

    public DiscardChangesDialogListener(Kids_Clothes_Display activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();
                return;
            case DialogInterface.BUTTON_POSITIVE:
                // The flag is static, so it is cleared here or the next visit would ask again.
                Kids_Clothes_Display.hasUnsavedChanges = false;
                activity.setResult(Activity.RESULT_CANCELED, new Intent());
                activity.finish();
                return;
            default:
                return;
        }
    }
}
