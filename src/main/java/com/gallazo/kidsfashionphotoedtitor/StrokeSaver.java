/*
 * Saves display.workBitmap as a WEBP at quality 100 under the app's files directory, in step/IMG_
 * followed by the given name. It creates the step folder if needed and replaces any earlier file
 * of that name. When it finishes, eraseView.cacheFile points at the written file.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public final class StrokeSaver implements Runnable {
    public final Kids_ManualErase_Display.EraseView eraseView;
    public final String name;

    public StrokeSaver(Kids_ManualErase_Display.EraseView eraseView, String str) {
        this.eraseView = eraseView;
        this.name = str;
    }

    @Override
    public final void run() {
        // cacheFile first holds the folder and is reassigned to the file inside it below.
        this.eraseView.cacheFile = new File(this.eraseView.display.getFilesDir(), "step");
        if (!this.eraseView.cacheFile.exists()) {
            this.eraseView.cacheFile.mkdir();
        }
        String fileName = strings.NameBuilder.build(new StringBuilder("IMG_"), this.name, ".webp");
        // StepBitmapLoader rebuilds this same name from the same pieces, so the two must stay in step.
        this.eraseView.cacheFile = new File(this.eraseView.cacheFile, fileName);
        if (this.eraseView.cacheFile.exists()) {
            this.eraseView.cacheFile.delete();
        }
        // Any exception from creating or writing the file is caught and dropped, so the caller
        // gets no report of a failed save.
        try {
            this.eraseView.cacheFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(this.eraseView.cacheFile);
            this.eraseView.display.workBitmap.compress(Bitmap.CompressFormat.WEBP, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception ex) {
        }
    }
}
