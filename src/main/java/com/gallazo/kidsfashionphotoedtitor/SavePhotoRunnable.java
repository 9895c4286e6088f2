/*
 * Holds the save task only to reach its editor activity, display. That activity is the context for
 * the toast and intent, and it is the one finished at the end.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import app.editor.listeners.CatagoryStateCallback;

/**
 * Runs after a save. It closes the progress dialog, opens the preview of savedImagePath, shows
 * detectionResult if present, then closes the editor.
 */
public final class SavePhotoRunnable implements Runnable {
    public final Kids_CatagorySelect_Display.SavePhotoTask task;

    public final ProgressDialog dialog;

    public SavePhotoRunnable(Kids_CatagorySelect_Display.SavePhotoTask task, ProgressDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.dismiss();
        Toast.makeText(this.task.display, "Photo saved", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this.task.display, Kids_PreviewPhoto_Display.class);
        // savedImagePath is static shared state, so the save step must set it before this runs.
        // The preview reads it under the "imagepath" key.
        intent.putExtra("imagepath", Kids_CatagorySelect_Display.savedImagePath);
        this.task.display.startActivity(intent);

        if (this.task.display.detectionResult != null) {
            this.task.display.detectionResult.show(this.task.display);
            this.task.display.detectionResult.setCallback(new CatagoryStateCallback(this.task.display));
        }

        this.task.display.finish();
    }
}
