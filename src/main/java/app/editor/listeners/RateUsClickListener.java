/*
 * From the exit dialog, records that rating was chosen, closes the dialog and opens the app's
 * store details page.
 */
package app.editor.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.gallazo.kidsfashionphotoedtitor.Kids_Main_Display;

import helpers.AppPrefs;

public final class RateUsClickListener implements View.OnClickListener {
    public final Kids_Main_Display display;

    public RateUsClickListener(Kids_Main_Display mainActivity) {
        this.display = mainActivity;
    }

    public void onClick(View view) {
    	Kids_Main_Display mainActivity = this.display;
        mainActivity.exitDialog.dismiss();
        // The set_RateUsFinish flag is committed synchronously, so it is written before the app
        // hands off to the store page.
        AppPrefs.editor.putBoolean("set_RateUsFinish", true);
        AppPrefs.editor.commit();
        mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(mainActivity.getPackageName()).toString())));
    }
}
