/*
 * Finishes manual erasing in the background. onPreExecute shows a non-cancelable progress dialog
 * and seeds the static inputBitmap with the screen's workBitmap. doInBackground trims transparent
 * margins off it. onPostExecute dismisses the dialog and ends the screen with RESULT_OK.
 */
package app.editor.listeners;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.gallazo.kidsfashionphotoedtitor.Kids_ManualErase_Display;

import helpers.AppPrefs;

public final class ManualEraseTask extends AsyncTask<Void, Integer, Void> {


    public ProgressDialog progressDialog;

    public final Kids_ManualErase_Display display;

    public ManualEraseTask(Kids_ManualErase_Display display) {
        this.display = display;
    }

    public Void doInBackground(Void... voidArr) {
        // If trimTransparentMargins throws, inputBitmap keeps the value set in onPreExecute. The activity
        // still finishes with result -1 (RESULT_OK).
        try {
            Kids_ManualErase_Display.inputBitmap = AppPrefs.trimTransparentMargins(Kids_ManualErase_Display.inputBitmap);
            return null;
        } catch (Exception e) {
        	return null;
        }
    }

    public void onPostExecute(Void voidR) {
        super.onPostExecute(voidR);
        // AsyncTask runs onPostExecute on the UI thread, so dismissing and finishing here is
        // allowed.
        progressDialog.dismiss();
        this.display.setResult(-1);
        this.display.finish();
    }

    public void onPreExecute() {
        progressDialog = new ProgressDialog(this.display);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The seed must be in place before doInBackground, which reads and replaces inputBitmap.
        // AsyncTask runs onPreExecute first, on the UI thread.
        Kids_ManualErase_Display.inputBitmap = this.display.workBitmap;
        super.onPreExecute();
    }
}
