/*
 * Loads a saved step image for the erase view from the app's files directory and hands it to a
 * callback on the UI thread. It builds the same IMG_ name that StrokeSaver writes and records the
 * file in eraseView.cacheFile. It reports null when the file is missing, fails to read or cannot
 * be decoded. The file work runs on whichever thread calls run, and each of the three outcomes
 * posts exactly one callback through runOnUiThread.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class StepBitmapLoader implements Runnable {
    public final Kids_ManualErase_Display.EraseView eraseView;
    public final String name;
    public final Kids_ManualErase_Display.StepBitmapCallback callback;

    public StepBitmapLoader(Kids_ManualErase_Display.EraseView eraseView, String name, Kids_ManualErase_Display.StepBitmapCallback callback) {
        this.eraseView = eraseView;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String fileName = strings.NameBuilder.build(new StringBuilder("IMG_"), this.name, ".webp");

        // This overwrites the shared cacheFile field, which StrokeSaver also sets, so the field
        // ends up naming the file looked up most recently.
        this.eraseView.cacheFile = new File(this.eraseView.display.getFilesDir(), paths.PathBuilder.build("step/", fileName));
        if (this.eraseView.cacheFile.exists()) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // A mutable bitmap is requested so the result can be drawn on. decodeStream returns
            // null for data it cannot decode, and that null reaches the callback.
            o.inMutable = true;
            try {
                FileInputStream in = new FileInputStream(this.eraseView.cacheFile);
                Bitmap loaded = BitmapFactory.decodeStream(in, null, o);
                in.close();

                this.eraseView.display.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        callback.onBitmapLoaded(loaded);
                    }
                });
            } catch (IOException e) {
                this.eraseView.display.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        callback.onBitmapLoaded(null);
                    }
                });
                e.printStackTrace();
            }
        } else {
            this.eraseView.display.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    callback.onBitmapLoaded(null);
                }
            });
        }
    }
}
