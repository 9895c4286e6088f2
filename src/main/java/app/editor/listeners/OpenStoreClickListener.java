/*
 * Closes the rate dialog, then opens the app's store details page through an ACTION_VIEW intent.
 */
package app.editor.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.gallazo.kidsfashionphotoedtitor.Kids_Main_Display;

public final class OpenStoreClickListener implements View.OnClickListener {
    public final Kids_Main_Display display;

    public OpenStoreClickListener(Kids_Main_Display mainActivity) {
        this.display = mainActivity;
    }

    public void onClick(View view) {
        display.rateUsDialog.dismiss();
        // The page address is built by appending this app's package name as the id query value.
        display.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(display.getPackageName()).toString())));
    }
}
