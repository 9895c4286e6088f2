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

    /**
     * -1 is BUTTON_POSITIVE. It deletes the file, broadcasts a media scan for the path so the
     * gallery can drop it, and returns to the works list. -2 only cancels.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
    	Kids_PreviewPhoto_Display previewPhotoActivity = display;
        switch (i) {
            case -2:
                dialogInterface.cancel();
                return;
            case -1:
            	// Needs the "imagepath" extra. Without it this line throws before anything is
            	// deleted.
            	previewPhotoActivity.imagePath = previewPhotoActivity.getIntent().getExtras().getString("imagepath");
                // A file that cannot be deleted keeps the preview open.
                if (!new File(previewPhotoActivity.imagePath).delete()) {
                    Toast.makeText(previewPhotoActivity, "Something went wrong, Try again", 0).show();
                    return;
                }
                Toast.makeText(previewPhotoActivity, "Deleted", 0).show();
                String deletedPath = previewPhotoActivity.imagePath;
                Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                scanIntent.setData(Uri.fromFile(new File(deletedPath)));
                previewPhotoActivity.sendBroadcast(scanIntent);
                previewPhotoActivity.startActivity(new Intent(previewPhotoActivity, Kids_Work_Display.class));
                previewPhotoActivity.finish();
                return;
            default:
                return;
        }
    }
}
