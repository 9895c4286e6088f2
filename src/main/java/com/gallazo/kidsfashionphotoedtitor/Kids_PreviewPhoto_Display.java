/*
 * Shows one saved photo, whose file path arrives in the "imagepath" intent extra, under an
 * adaptive banner ad, and offers four actions on it. onCreate decodes the path into the preview,
 * sizes and loads the ad, then routes the four buttons to onClick, which switches on the view id.
 * Delete and wallpaper each open a confirmation dialog, styled after show() because its message
 * view and buttons exist only from then on. Share hands the file to a chooser through a
 * FileProvider URI. Both back paths start Kids_Work_Display and close this screen.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.editor.listeners.DeletePhotoDialogListener;

import java.io.File;

public class Kids_PreviewPhoto_Display extends AppCompatActivity implements View.OnClickListener {
    public FrameLayout adContainer;
    public ImageView backButton, wallpaperbtn, generalshareBtn, deleteBtn;

    public ImageView imageShare;
    /**
     * Null when the launching intent carries no "imagepath" extra; the wallpaper and share
     * branches check it before use, so they then set nothing or share text only.
     */
    public String imagePath;
    public AdView adView;


    @Override
    public final void onBackPressed() {
        // Starts Kids_Work_Display explicitly instead of returning to whatever launched this
        // screen, and finish() drops this activity from the back stack; the image_back button and
        // the decode-failure path in onCreate also land here.
        startActivity(new Intent(this, Kids_Work_Display.class));
        finish();

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view; ids not listed here fall to default and do
        // nothing.
        switch (view.getId()) {

            case R.id.delete_image: {
                // One listener instance serves both buttons, so it has to tell them apart by the
                // button value it receives; it gets this activity as its context.
                DeletePhotoDialogListener deletePhotoDialogListener = new DeletePhotoDialogListener(this);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Do you want to delete this photo?");
                builder.setPositiveButton("Yes", deletePhotoDialogListener);
                builder.setNegativeButton("No", deletePhotoDialogListener);
                // show() must come before the lookups below, since findViewById and getButton only
                // return views once the dialog has been created.
                AlertDialog dialog = builder.show();
                TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
                // getButton(-1) and getButton(-2) return the buttons reported to listeners as
                // BUTTON_POSITIVE and BUTTON_NEGATIVE.
                TextView positiveButton = dialog.getButton(-1);
                TextView negativeButton = dialog.getButton(-2);
                messageView.setTextSize(18.0f);
                negativeButton.setTextSize(17.0f);
                positiveButton.setTextSize(17.0f);
                messageView.setAllCaps(false);
                positiveButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                negativeButton.setTextColor(getResources().getColor(R.color.colorPrimary));

            }
            break;

            case R.id.image_back:
                onBackPressed();
                break;

            case R.id.image_wallpaper: {
                // Built on each tap; it reads imagePath when a button is pressed, not when the
                // dialog opens.
                DialogInterface.OnClickListener wallpaperDialogListener = new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        // Negative cancels and positive sets the wallpaper; any other
                        // button value is ignored.
                        if (which != DialogInterface.BUTTON_NEGATIVE) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                WallpaperManager instance = WallpaperManager.getInstance(Kids_PreviewPhoto_Display.this.getApplicationContext());
                                try {
                                    // With no path nothing is set and no toast appears; decode or
                                    // setBitmap failures are caught and only printed, so the user
                                    // sees no message either.
                                    if (imagePath != null) {
                                        instance.setBitmap(BitmapFactory.decodeFile(imagePath));
                                        Toast.makeText(Kids_PreviewPhoto_Display.this, "Wallpaper set in your phone", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            dialogInterface.cancel();
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Do you want to set as wallpaper?");
                builder.setPositiveButton("Set", wallpaperDialogListener);
                builder.setNegativeButton("cancel", wallpaperDialogListener);
                AlertDialog dialog = builder.show();
                TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
                // Same order as the delete dialog: views are fetched after show(), then resized
                // and tinted with the secondary color instead of the primary one.
                TextView positiveButton = dialog.getButton(-1);
                TextView negativeButton = dialog.getButton(-2);
                messageView.setTextSize(16.0f);
                negativeButton.setTextSize(15.0f);
                positiveButton.setTextSize(15.0f);
                messageView.setAllCaps(false);
                positiveButton.setTextColor(getResources().getColor(R.color.secondary));
                negativeButton.setTextColor(getResources().getColor(R.color.secondary));
            }
            break;
            case R.id.img_generalShare:
                // An implicit send with a generic image type, so any app that accepts images can
                // appear in the chooser.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                // The store link is built from the running package name, so it follows whatever
                // application id the app is built with.
                intent.putExtra("android.intent.extra.TEXT", "I created this kids fashion photo using this amazing app " + getString(R.string.app_name) + ". Click on the link to download now http://play.google.com/store/apps/details?id=" + getPackageName());
                if (imagePath != null) {
                    // Added only when a path exists, so without one the share carries text alone;
                    // the authority is the package name plus ".provider" and must match a
                    // FileProvider declared under that authority, or getUriForFile throws.
                    intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imagePath)));
                }
                // createChooser shows the picker on each share instead of letting a default app
                // take it.
                startActivity(Intent.createChooser(intent, "Share Photo via"));
                break;
            default:
                break;
        }
    }


    @Override
    @SuppressLint("WrongThread")
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activitykids_previewimage_display);
        this.adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The AdView is created in code and added to the container first; its size is set further
        // down, and loadAd runs only after setAdSize, as the ad library requires.
        this.adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.pbe_banner_id));
        adContainer.addView(this.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();


        // Banner width in dp, taken from the screen width
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Example: a 1080-pixel-wide screen at density 3.0 gives 360 dp, the width the anchored
        // adaptive banner is sized for in the current orientation.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) displayMetrics.widthPixels) / displayMetrics.density));
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        // Installs a VM policy built with no detections, replacing the active VM policy for the
        // rest of the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        imageShare = (ImageView) findViewById(R.id.imageShare);
        imagePath = getIntent().getStringExtra("imagepath");
        if (imagePath != null) {
            try {
                Bitmap decodeFile = BitmapFactory.decodeFile(imagePath);
                decodeFile.compress(Bitmap.CompressFormat.JPEG, 100, System.out);
                // Glide loads the already decoded bitmap, not the path, into the preview.
                Glide.with(getApplicationContext()).load(decodeFile).I().into(imageShare);
            } catch (Exception unused) {
                Toast makeText = Toast.makeText(this, "Something went wrong, Try again.", Toast.LENGTH_SHORT);
                makeText.show();
                onBackPressed();
            }
        }
        // Sets the preview again from a fresh decode of the same path, independently of the Glide
        // load above.
        imageShare.setImageBitmap(BitmapFactory.decodeFile(this.imagePath));
        this.backButton = findViewById(R.id.image_back);
        this.wallpaperbtn = findViewById(R.id.image_wallpaper);
        this.generalshareBtn = findViewById(R.id.img_generalShare);
        this.deleteBtn = findViewById(R.id.delete_image);


        // All four buttons share this activity as their listener, and onClick separates them by
        // view id.
        this.backButton.setOnClickListener(this);
        this.wallpaperbtn.setOnClickListener(this);
        this.generalshareBtn.setOnClickListener(this);
        this.deleteBtn.setOnClickListener(this);

    }
}
