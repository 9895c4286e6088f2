/*
 * Delete-confirmation handler for the photo preview. The negative button closes the dialog. The
 * positive button deletes the file named by the "imagepath" extra, notifies the media scanner, and
 * replaces the preview with the work screen.
 */
package app.editor.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.gallazo.kidsfashionphotoedtitor.Kids_PreviewPhoto_Display;
import com.gallazo.kidsfashionphotoedtitor.Kids_Work_Display;

import java.io.File;

public final class DeletePhotoDialogListener implements DialogInterface.OnClickListener {

	public final Kids_PreviewPhoto_Display display;

    public DeletePhotoDialogListener(Kids_PreviewPhoto_Display previewPhotoActivity) {
        display = previewPhotoActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            // -2 is DialogInterface.BUTTON_NEGATIVE, and -1 below is BUTTON_POSITIVE. Any other
            // button index does nothing.
            case -2:
                dialogInterface.cancel();
                return;
            case -1:
            	// The path is read again from the launch intent's extras and stored on the
            	// activity before deleting.
            	display.imagePath = display.getIntent().getExtras().getString("imagepath");
                // A file that cannot be deleted keeps the preview open.
                if (!new File(display.imagePath).delete()) {
                    Toast.makeText(display, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(display, "Deleted", Toast.LENGTH_SHORT).show();
                // The scan broadcast for the deleted file's Uri lets the media store drop its
                // entry.
                Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                scanIntent.setData(Uri.fromFile(new File(display.imagePath)));
                display.sendBroadcast(scanIntent);
                // Finishing after starting the work screen takes the preview of the deleted file
                // off the back stack.
                display.startActivity(new Intent(display, Kids_Work_Display.class));
                display.finish();
                return;
            default:
                return;
        }
    }
}
