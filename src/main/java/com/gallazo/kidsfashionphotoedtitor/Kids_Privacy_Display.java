/*
 * Shows the bundled privacy policy page from the app's assets in a WebView with JavaScript
 * enabled, and closes on either the system back key or the on-screen back button, which waits 100
 * ms before calling onBackPressed.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

public class Kids_Privacy_Display extends Activity {
    public ImageView backButton;
    public WebView webView;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_kids_privacy_display);
        this.backButton = findViewById(R.id.image_back);
        this.webView = findViewById(R.id.kidswebview);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.loadUrl("file:///android_asset/JIT_privacypolicy.html");

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The handler is created on the main thread, so the delayed call also runs there,
                // 100 ms after the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        Kids_Privacy_Display.this.onBackPressed();
                    }
                }, 100);
            }
        });

    }
}
