/*
 * Runs the home screen of a photo editor: camera, gallery and saved-work buttons, a side drawer
 * with rate, share and privacy entries, and a rate prompt on exit. On first start onCreate creates
 * a kids_assets directory and starts AssetUnzipTask, which copies a zip from the APK assets into
 * internal storage and extracts it behind a blocking progress dialog. The photo buttons go through
 * PermissionHelper and only a full grant starts the camera (request 4) or the picker (request 5).
 * onActivityResult turns either result into the static tempImagePath, with exifRotation carrying a
 * gallery photo's orientation from EXIF parsing to the bitmap transform, then opens
 * Kids_Crop_Display.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import listeners.NativeAdListener;
import app.editor.listeners.DismissClickListener;
import app.editor.listeners.RateUsClickListener;
import app.editor.listeners.OpenStoreClickListener;
import app.editor.listeners.ErrorLogger;

import permission.PermissionHelper;

import helpers.AppPrefs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import com.google.android.gms.ads.AdRequest;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import r3.t3_2;
import r3.v3_2;

import w4.e40;
import w4.jn;
import w4.px;

/**
 * One click handler serves both the photo buttons and the drawer entries; state passes between
 * methods through the fields below, two of them static and so reachable without an instance.
 */
public class Kids_Main_Display extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set when the exit dialog is built; from then on a back press in this instance finishes the
     * activity instead of building the dialog again.
     */
    public boolean exitDialogShown = false;
    public static String appMediaDir;
    /**
     * Raised just before each finish() on the back-press exit paths; nothing in this class sets it
     * back to false.
     */
    public static boolean exitAllowed;
    /**
     * Path set before Kids_Crop_Display is started: the camera file in the public Pictures folder
     * for request 4, or a PNG in the cache directory for request 5. It is null after a gallery
     * pick whose decode or save fails.
     */
    public static String tempImagePath;
    public ImageView rateNowButton;
    public File mediaDir;
    public DrawerLayout drawerLayout;
    public RelativeLayout photoLayout;
    public RelativeLayout photoLayout2;
    public LinearLayout privacyPolicyLayout;
    public LinearLayout rateUsLayout;
    public LinearLayout shareAppLayout;
    public Dialog exitDialog, rateUsDialog;
    /**
     * Orientation code from EXIF for a gallery pick: -1 means no change, 1 mirror left-right, 2
     * mirror top-bottom, and any other value is a clockwise rotation of 90, 180 or 270 degrees.
     */
    public int exifRotation = -1;
    public LinearLayout nativeAdLayout;
    public y3.b_2 nativeAd;

    /**
     * Mirrors by scaling with -1 on the chosen axes; createBitmap computes the transformed bounds
     * and moves them back to the origin, so a 300x200 bitmap stays 300x200.
     */
    public static Bitmap flipBitmap(Bitmap src, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }


    /**
     * Explains a denied permission. When any of the three tests holds (the notification-permission
     * case tied to i0.a_2.b(), an SDK below API level M, or a0.b_2.c_2.c returning false for this
     * permission) it shows a blocking dialog pointing to the app settings; otherwise only a short
     * toast.
     */
    public final void handleDeniedPermission(final String permission) {
        if ((!i0.a_2.b() && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission))
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !a0.b_2.c_2.c(this, permission)) {
            AlertDialog.Builder s = new AlertDialog.Builder(this);
            s.setMessage("Please allow the permission or you can't use this application");

            s.setPositiveButton("Open settings", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Opens this package's system details page under request code 103;
                    // onActivityResult acts only on codes 4 and 5, so returning from settings
                    // triggers nothing and permissions are asked again only on the next button
                    // tap.
                    Kids_Main_Display.this.startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", Kids_Main_Display.this.getApplicationContext().getPackageName(), null)).addFlags(268435456), 103);
                }
            });
            // LaterClickListener does nothing, so this button only closes the dialog through
            // AlertDialog's usual dismiss on click.
            s.setNegativeButton("Later", new LaterClickListener());
            Dialog alertS = s.create();
            // Not cancelable, so back and outside taps leave it open and one of the two buttons
            // must be used.
            alertS.setCancelable(false);
            alertS.show();
            return;
        }
        Toast.makeText(this, "Please allow the permission", 0).show();
    }

    /**
     * Converts dp to pixels with densityDpi / 160 as the factor; at 480 dpi, 320 dp becomes 3 x
     * 320 = 960 px. Callers cast the float to int, dropping any fraction.
     */
    public final float dpToPx(float floatValue) {
        return (((float) getResources().getDisplayMetrics().densityDpi) / 160.0f) * floatValue;
    }

    /**
     * Copies the stream in 1 KB chunks into a file of the given name directly under internal
     * storage, replacing any file of that name. try-with-resources closes both streams, including
     * the input given by the caller. On IOException, including failure to open the output, it logs
     * and returns null.
     */
    public final File copyStreamToFile(InputStream stream, String str) {
        File file = new File(getFilesDir() + "/" + str);
        try (stream; FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = stream.read(buffer);
                // read on a 1024-byte buffer blocks until at least one byte arrives or returns -1
                // at end of stream, so the loop ends only at end of stream.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e("error", e.getMessage());
            return null;
        }
        return file;
    }


    /**
     * Resolves a content Uri to a filesystem path through the MediaStore DATA column, reading only
     * the first row. A null cursor gives null; a missing column or an empty result throws, and
     * both callers in onActivityResult run it inside try blocks.
     */
    public final String getPathFromUri(final Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String s = cursor.getString(column_index);
        cursor.close();
        return s;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        int widthT;
        super.onActivityResult(requestCode, resultCode, data);

        int rotation = -1;
        // Camera result: the camera app wrote into the file named in onClick, so only the path is
        // rebuilt here from the same setCamFileName preference, e.g. value 12345 gives
        // Pictures/temp12345.jpg, and a missing preference gives temptemp.jpg. Nothing is decoded,
        // scaled or rotated on this path.
        if (resultCode == -1 && requestCode == 4) {
            String fName = "temp";
            String fName1 = AppPrefs.prefs.getString("setCamFileName", fName);
            File publicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            tempImagePath = new File(publicDirectory, fName + fName1 + ".jpg").getAbsolutePath();

            // From API 32 on, the crop screen starts from a handler on this thread: the first
            // check is 200 ms after the result and it rechecks every 200 ms for as long as the
            // static AppOpenManager.isShowingAd stays true, with no upper limit.
            if (Build.VERSION.SDK_INT > 31) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // waits until the app-open ad is closed before opening the crop screen
                        if (AppOpenManager.isShowingAd) {
                            handler.postDelayed(this, 200);
                        } else {
                            Intent intent = new Intent(Kids_Main_Display.this, Kids_Crop_Display.class);

                            Kids_Main_Display.this.startActivity(intent);
                        }


                    }
                }, 200);

            } else {

                // Below API 32 AppOpenManager is not checked and the crop screen starts at once.
                Intent intent = new Intent(Kids_Main_Display.this, Kids_Crop_Display.class);

                Kids_Main_Display.this.startActivity(intent);
            }
        }
        // Gallery pick: read EXIF orientation, decode a downsampled bitmap, fit it into a
        // screen-based box, apply the orientation, save it as PNG in the cache, then open the crop
        // screen.
        if (resultCode == -1 && requestCode == 5 && data != null) {
            String filePath = null;
            // An earlier photo must not come back on the crop screen when this pick fails to decode.
            tempImagePath = null;

            try {
                // Queries MediaStore twice for the same Uri. Any exception here (query failure, an
                // empty result, or ExifInterface failing on the path) shows Invalid image and
                // returns before the crop screen is started.
                if (getPathFromUri(data.getData()) != null) {
                    filePath = getPathFromUri(data.getData());

                    // 1 and 2 mark a horizontal or vertical flip, other values are rotation angles
                    int exifOrientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                    // Maps EXIF orientation to exifRotation: 2 gives 1, 4 gives 2, 3 gives 180, 6
                    // gives 90, 8 gives 270. Every other value, including the normal 1 and the
                    // transposed 5 and 7, gives -1 and leaves the pixels as decoded.
                    if (exifOrientation != 2) {
                        if (exifOrientation != 3) {
                            if (exifOrientation != 4) {
                                if (exifOrientation != 6) {
                                    if (exifOrientation != 8) {
                                        rotation = -1;
                                    } else {
                                        rotation = 270;
                                    }
                                } else {
                                    rotation = 90;
                                }
                            } else {
                                rotation = 2;
                            }
                        } else {
                            rotation = 180;
                        }
                    } else {
                        rotation = 1;
                    }
                    this.exifRotation = rotation;
                } else {
                    // Without a DATA path no EXIF is read, and the image is used without flip or
                    // rotation.
                    this.exifRotation = -1;
                }
            } catch (Exception e) {
                Log.e("Tag", "Exception e " + e.getMessage());
                Toast.makeText(this, "Invalid image", Toast.LENGTH_SHORT).show();
                return;
            }


            // Display size in pixels, used both to choose inSampleSize and to size the output box
            // below.
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int screenWidth = size.x;
            int screenHeight = size.y;

            Bitmap rotatedBitmap = null;


            boolean primaryImage;


            // Bounds-only pass: with inJustDecodeBounds, decodeStream allocates no pixels and only
            // fills outWidth and outHeight, so the pixel decode below needs a fresh stream.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;

            try {
                InputStream stream = getContentResolver().openInputStream(data.getData());
                BitmapFactory.decodeStream(stream, null, opts);
                if (stream != null) {
                    stream.close();
                }
                // If opening or probing the stream throws, no bitmap is decoded and rotatedBitmap
                // stays null.
                primaryImage = true;
            } catch (Exception e2) {
                primaryImage = false;
            }


            Bitmap bitmapTemp;

            // Downsampling factor. Landscape or square: integer width/screen ratio, e.g. 4000 px
            // wide on a 1080 px screen gives 3, which BitmapFactory rounds down to the power of
            // two 2. Portrait: 2 to the rounded log2 of height/screen, e.g. 4000 tall on 1920
            // gives log2 ≈ 1.06, rounded 1, so 2; 8000 tall gives ≈ 2.06, so 4. Images that fit
            // the screen keep 1.
            int inSanpleSize = 1;

            if (primaryImage) {
                if (opts.outWidth >= opts.outHeight) {
                    if (opts.outWidth > screenWidth) {
                        inSanpleSize = opts.outWidth / screenWidth;
                    }
                }
                if (opts.outHeight > opts.outWidth) {
                    if (opts.outHeight > screenHeight) {
                        inSanpleSize = (int) Math.pow(2.0d, (int) Math.round(Math.log(((double) screenHeight) / ((double) opts.outHeight)) / Math.log(0.5d)));
                    }
                }


                BitmapFactory.Options outOpts = new BitmapFactory.Options();
                outOpts.inSampleSize = inSanpleSize;


                try {
                    // The probe consumed the first stream, so the Uri is reopened for the pixel
                    // decode; a throw or a null decode leaves bitmapTemp null and nothing is
                    // saved.
                    InputStream streamtemp = getContentResolver().openInputStream(data.getData());
                    bitmapTemp = BitmapFactory.decodeStream(streamtemp, null, outOpts);
                    if (streamtemp != null) {
                        streamtemp.close();
                    }
                } catch (Exception e4) {
                    bitmapTemp = null;
                }
                if (bitmapTemp == null) {
                    rotatedBitmap = null;
                } else {
                    // Landscape bitmaps are fitted to a height of 60% of the screen height, at
                    // most 870 px, keeping aspect ratio and never enlarging. E.g. 2000x1000 on a
                    // 1920 px tall screen: 1152 is capped to 870, width 2000 x 870 / 1000 = 1740,
                    // giving 1740x870.
                    if (bitmapTemp.getWidth() > bitmapTemp.getHeight()) {
                        int heightT = (int) (screenHeight * 0.6d);
                        if (heightT > 870) {
                            heightT = 870;
                        }
                        if (bitmapTemp.getHeight() > heightT) {
                            widthT = (bitmapTemp.getWidth() * heightT) / bitmapTemp.getHeight();
                            rotatedBitmap = Bitmap.createScaledBitmap(bitmapTemp, widthT, heightT, true);
                        } else {
                            rotatedBitmap = bitmapTemp;
                        }
                    } else {
                        // Portrait and square bitmaps are fitted to a width of 85% of the screen
                        // width, at most 870 px, never enlarging. E.g. 1000x2000 on a 1080 px wide
                        // screen: 918 is capped to 870, height 2000 x 870 / 1000 = 1740.
                        int widthT2 = (int) (screenWidth * 0.85d);
                        if (widthT2 > 870) {
                            widthT2 = 870;
                        }
                        if (bitmapTemp.getWidth() > widthT2) {
                            int heightT = (bitmapTemp.getHeight() * widthT2) / bitmapTemp.getWidth();
                            rotatedBitmap = Bitmap.createScaledBitmap(bitmapTemp, widthT2, heightT, true);
                        } else {
                            rotatedBitmap = bitmapTemp;
                        }
                    }
                }


            }
            if (rotatedBitmap != null) {
                try {
                    Uri intentUri = data.getData();
                    String intentFilePath = getPathFromUri(intentUri);
                    if (intentFilePath == null) {
                        intentFilePath = intentUri.getPath();
                    }
                    int orientation = 1;
                    if (intentFilePath != null) {
                        try {
                            orientation = new ExifInterface(intentFilePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                        } catch (IOException e) {
                        }
                    }
                } catch (Exception e2) {
                }
            }

            // Orientation is applied after scaling, so the box above was chosen from the stored
            // orientation: a 1740x870 result with code 90 becomes 870x1740, because createBitmap
            // sizes its output to the rotated bounds.
            if (rotatedBitmap != null) {

                if (this.exifRotation == 1) {
                    rotatedBitmap = flipBitmap(rotatedBitmap, true, false);
                } else if (this.exifRotation == 2) {
                    rotatedBitmap = flipBitmap(rotatedBitmap, false, true);
                } else {

                    int rotationAngle = this.exifRotation;
                    if (rotationAngle != -1) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate((float) rotationAngle);
                        rotatedBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0, rotatedBitmap.getWidth(), rotatedBitmap.getHeight(), matrix, true);
                    }
                }
                // Each pick writes a new cache file named by the current time in milliseconds, so
                // earlier ones are not overwritten. The whole PNG is built in memory, then written
                // in one call; PNG is lossless and ignores the quality value 50.
                File file2 = null;
                try {
                    file2 = new File(getCacheDir() + "/temp_" + System.currentTimeMillis() + ".png");
                    file2.createNewFile();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 50, bos);
                    byte[] bitmapdata = bos.toByteArray();
                    try (FileOutputStream fos = new FileOutputStream(file2)) {
                        fos.write(bitmapdata);
                        fos.flush();
                    }
                    // tempImagePath is set only once the cache file is written. The crop screen
                    // below starts either way and shows its error toast when there is none.
                    tempImagePath = file2.getAbsolutePath();
                } catch (Exception ex) {

                }
            }

            try {

                // Same launch as the camera branch: polled on API 32 and above, immediate below.
                // The try covers only building and posting; the posted runnable runs later on the
                // handler, outside it.
                if (Build.VERSION.SDK_INT > 31) {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            // waits until the app-open ad is closed before opening the crop screen
                            if (AppOpenManager.isShowingAd) {
                                handler.postDelayed(this, 200);
                            } else {
                                Intent intent = new Intent(Kids_Main_Display.this, Kids_Crop_Display.class);

                                Kids_Main_Display.this.startActivity(intent);
                            }


                        }
                    }, 200);

                } else {

                    Intent intent = new Intent(Kids_Main_Display.this, Kids_Crop_Display.class);

                    Kids_Main_Display.this.startActivity(intent);
                }
            } catch (Exception e6) {
                Log.e("err1", e6.getMessage() + "-");
            }

        }
    }

    @Override
    public final void onBackPressed() {

        View drawerView = drawerLayout.e(Gravity.START);
        // When a start-edge drawer view exists and DrawerLayout.m returns true for it, d(false) is
        // called and the press ends here without reaching any exit path.
        if (drawerView != null ? DrawerLayout.m(drawerView) : false) {
            drawerLayout.d(false);
            return;
        }
        if (exitDialogShown) {
            exitAllowed = true;
            finish();
        } else if (AppPrefs.prefs.getBoolean("set_RateUsFinish", false)) {
            exitAllowed = true;
            finish();
        } else {
            this.exitDialog = new Dialog(this);
            this.exitDialog.requestWindowFeature(1);
            // A transparent window background together with the dimAmount 0.8 set below draws the
            // layout over a strongly dimmed screen.
            this.exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            this.exitDialog.setCancelable(false);
            this.exitDialog.setContentView(R.layout.dialog_alayout);

            rateNowButton = (ImageView) this.exitDialog.findViewById(R.id.aRateNowBtn);
            ImageView laterBtn = (ImageView) this.exitDialog.findViewById(R.id.aLaterBtn);

            // Marked before show, so the flag is already set however the dialog is later closed;
            // both button listeners receive this activity.
            this.exitDialogShown = true;
            laterBtn.setOnClickListener(new DismissClickListener(this));
            rateNowButton.setOnClickListener(new RateUsClickListener(this));
            WindowManager.LayoutParams params = this.exitDialog.getWindow().getAttributes();
            params.dimAmount = 0.8f;
            this.exitDialog.getWindow().setAttributes(params);
            this.exitDialog.show();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        // One handler per click, used only by the drawer entries to defer their work by 300 ms.
        Handler handler = new Handler();
        switch (v.getId()) {
            case R.id.image_navigationdrawer:

                // If no view is found for Gravity.LEFT, the click throws IllegalArgumentException
                // instead of returning.
                View drawerView = drawerLayout.e(Gravity.LEFT);
                if (drawerView != null) {
                    drawerLayout.o(drawerView);
                    return;
                }
                throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.j(Gravity.LEFT));

            // My Work asks for camera, image-read and notification permissions on API 33 and
            // above, and camera plus external-storage write below; only a full grant opens
            // Kids_Work_Display.
            case R.id.main_mywork:
                if (Build.VERSION.SDK_INT >= 33) {
                    PermissionHelper.request(this, new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES", "android.permission.POST_NOTIFICATIONS"}, new PermissionHelper.Callback() {

                        public void onResult(boolean grantResult, ArrayList permissions) {
                            if (grantResult) {
                                Intent intent = new Intent(Kids_Main_Display.this, Kids_Work_Display.class);
                                Kids_Main_Display.this.startActivity(intent);
                            } else if (permissions.contains("android.permission.CAMERA")) {
                                Kids_Main_Display.this.handleDeniedPermission("android.permission.CAMERA");
                            } else if (permissions.contains("android.permission.READ_MEDIA_IMAGES")) {
                                Kids_Main_Display.this.handleDeniedPermission("android.permission.READ_MEDIA_IMAGES");
                            } else if (permissions.contains("android.permission.POST_NOTIFICATIONS")) {
                                Kids_Main_Display.this.handleDeniedPermission("android.permission.POST_NOTIFICATIONS");
                            }
                        }
                    });
                    return;
                }
                PermissionHelper.request(this, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionHelper.Callback() {

                    public void onResult(boolean grantResult, ArrayList permissions) {
                        if (grantResult) {
                            Intent intent = new Intent(Kids_Main_Display.this, Kids_Work_Display.class);
                            Kids_Main_Display.this.startActivity(intent);
                        } else if (permissions.contains("android.permission.CAMERA")) {
                            Kids_Main_Display.this.handleDeniedPermission("android.permission.CAMERA");
                        } else if (permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            Kids_Main_Display.this.handleDeniedPermission("android.permission.WRITE_EXTERNAL_STORAGE");
                        }
                    }
                });

                return;
            // Camera: a new timestamp is stored in setCamFileName before the file is created,
            // because the request 4 branch of onActivityResult rebuilds the path from that
            // preference alone, so both must agree.
            case R.id.main_camera:
                if (Build.VERSION.SDK_INT >= 33) {
                    PermissionHelper.request(this, new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES", "android.permission.POST_NOTIFICATIONS"}, new PermissionHelper.Callback() {

                        public void onResult(boolean grantResult, ArrayList permissions) {
                            if (grantResult) {

                                String timeS = String.valueOf(System.currentTimeMillis());

                                AppPrefs.editor.putString("setCamFileName", timeS);
                                AppPrefs.editor.commit();

                                File publicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                                File capturedImageFile = new File(publicDirectory, "temp" + AppPrefs.prefs.getString("setCamFileName", "temp") + ".jpg");
                                try {
                                    // Leaves an empty file in Pictures; if creating it fails the
                                    // trace is printed and the camera is still launched.
                                    capturedImageFile.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                // The file is shared as a content Uri under the authority package
                                // name + .provider, which must match a FileProvider declared for
                                // this app, or getUriForFile throws IllegalArgumentException.
                                intent.putExtra("output", FileProvider.getUriForFile(Kids_Main_Display.this, Kids_Main_Display.this.getPackageName() + ".provider", capturedImageFile));
                                intent.addFlags(1);
                                Kids_Main_Display.this.startActivityForResult(intent, 4);
                            } else if (permissions.contains("android.permission.CAMERA")) {
                                Kids_Main_Display.this.handleDeniedPermission("android.permission.CAMERA");
                            } else if (permissions.contains("android.permission.READ_MEDIA_IMAGES")) {
                                Kids_Main_Display.this.handleDeniedPermission("android.permission.READ_MEDIA_IMAGES");
                            } else if (permissions.contains("android.permission.POST_NOTIFICATIONS")) {
                                Kids_Main_Display.this.handleDeniedPermission("android.permission.POST_NOTIFICATIONS");
                            }
                        }
                    });
                    return;
                }
                // Below API 33 the same capture flow runs, asking for camera and external-storage
                // write instead.
                PermissionHelper.request(this, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionHelper.Callback() {

                    public void onResult(boolean grantResult, ArrayList permissions) {
                        if (grantResult) {

                            String timeS = String.valueOf(System.currentTimeMillis());

                            AppPrefs.editor.putString("setCamFileName", timeS);
                            AppPrefs.editor.commit();

                            File publicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                            File capturedImageFile = new File(publicDirectory, "temp" + AppPrefs.prefs.getString("setCamFileName", "temp") + ".jpg");
                            try {
                                capturedImageFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            intent.putExtra("output", FileProvider.getUriForFile(Kids_Main_Display.this, Kids_Main_Display.this.getPackageName() + ".provider", capturedImageFile));
                            intent.addFlags(1);
                            Kids_Main_Display.this.startActivityForResult(intent, 4);
                        } else if (permissions.contains("android.permission.CAMERA")) {
                            Kids_Main_Display.this.handleDeniedPermission("android.permission.CAMERA");
                        } else if (permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            Kids_Main_Display.this.handleDeniedPermission("android.permission.WRITE_EXTERNAL_STORAGE");
                        }
                    }
                });

                return;
            // Gallery: a full grant opens the system picker for external images under request code
            // 5. Camera permission, and on API 33 and above notification permission, are demanded
            // here too, so refusing either blocks picking.
            case R.id.main_gallary:
                if (Build.VERSION.SDK_INT >= 33) {
                    PermissionHelper.request(this, new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES", "android.permission.POST_NOTIFICATIONS"}, new PermissionHelper.Callback() {

                        public void onResult(boolean grantResult, ArrayList permissions) {
                            if (grantResult) {
                                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent.setType("image/*");
                                Kids_Main_Display.this.startActivityForResult(intent, 5);
                            } else if (permissions.contains("android.permission.CAMERA")) {
                                Kids_Main_Display.this.handleDeniedPermission("android.permission.CAMERA");
                            } else if (permissions.contains("android.permission.READ_MEDIA_IMAGES")) {
                                Kids_Main_Display.this.handleDeniedPermission("android.permission.READ_MEDIA_IMAGES");
                            } else if (permissions.contains("android.permission.POST_NOTIFICATIONS")) {
                                Kids_Main_Display.this.handleDeniedPermission("android.permission.POST_NOTIFICATIONS");
                            }
                        }
                    });
                    return;
                }
                PermissionHelper.request(this, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionHelper.Callback() {

                    public void onResult(boolean grantResult, ArrayList permissions) {
                        if (grantResult) {
                            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            Kids_Main_Display.this.startActivityForResult(intent, 5);
                        } else if (permissions.contains("android.permission.CAMERA")) {
                            Kids_Main_Display.this.handleDeniedPermission("android.permission.CAMERA");
                        } else if (permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            Kids_Main_Display.this.handleDeniedPermission("android.permission.WRITE_EXTERNAL_STORAGE");
                        }
                    }
                });


                return;
            // Rate entry: after 300 ms drawerLayout.c() runs and a new cancelable dialog is built
            // on every tap, with OpenStoreClickListener on its rate icon; rateUsDialog keeps only
            // the latest one.
            case R.id.rateus_ly:
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Kids_Main_Display.this.drawerLayout.c();
                        Kids_Main_Display.this.rateUsDialog = new Dialog(Kids_Main_Display.this);
                        Kids_Main_Display.this.rateUsDialog.requestWindowFeature(1);
                        Kids_Main_Display.this.rateUsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        Kids_Main_Display.this.rateUsDialog.setCancelable(true);
                        Kids_Main_Display.this.rateUsDialog.setContentView(R.layout.dialog_mlayout);
                        ImageView mrateNowBtn = (ImageView) Kids_Main_Display.this.rateUsDialog.findViewById(R.id.mRateNowicon);


                        mrateNowBtn.setOnClickListener(new OpenStoreClickListener(Kids_Main_Display.this));
                        WindowManager.LayoutParams params = Kids_Main_Display.this.rateUsDialog.getWindow().getAttributes();
                        params.dimAmount = 0.8f;
                        Kids_Main_Display.this.rateUsDialog.getWindow().setAttributes(params);
                        Kids_Main_Display.this.rateUsDialog.show();

                    }
                }, 300);
                return;
            // Share entry: after 300 ms, a plain-text chooser with the app name and a store link
            // built from this package name.
            case R.id.shareapp_ly:
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Kids_Main_Display.this.drawerLayout.c();
                        Intent i = new Intent("android.intent.action.SEND");
                        i.setType("text/plain");
                        i.putExtra("android.intent.extra.TEXT", "Try this awesome application " + Kids_Main_Display.this.getResources().getString(R.string.app_name) + ". click the link to download now http://play.google.com/store/apps/details?id=" + Kids_Main_Display.this.getPackageName());
                        Kids_Main_Display.this.startActivity(Intent.createChooser(i, "Share using"));
                    }
                }, 300);
                return;
            // Privacy entry: after 300 ms, opens Kids_Privacy_Display.
            case R.id.privacypolicy_ly:
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Kids_Main_Display.this.drawerLayout.c();
                        Intent intent = new Intent(Kids_Main_Display.this, Kids_Privacy_Display.class);
                        Kids_Main_Display.this.startActivity(intent);
                    }
                }, 300);
                return;
            // Any other clicked id is ignored.
            default:
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty builder yields a VM policy with no checks, and setVmPolicy replaces the
        // process's previous policy, so no StrictMode VM violations are detected afterwards.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        setContentView(R.layout.drawerpage);

        nativeAdLayout = (LinearLayout) findViewById(R.id.tv_nativeexit);

        // Native ad loader for the ad unit id in pbe_native_id. Each configuration call sits in
        // its own try, so a RemoteException in one step is logged and the other steps and the rest
        // of onCreate still run.
        k3.d_2.a_2 builder2 = new k3.d_2.a_2(this, getString(R.string.pbe_native_id));

        NativeAdListener nativeAdListener = new NativeAdListener(this);
        try {
            builder2.b.A3(new px(nativeAdListener));
        } catch (RemoteException e2) {
            e40.h("Failed to add google native ad listener", e2);
        }


        k3.r_2.a_2 builder3 = new k3.r_2.a_2();
        builder3.a = true;
        k3.r_2 options = new k3.r_2(builder3);
        try {
            builder2.b.q2(new jn(4, false, -1, false, 1, new t3_2(options), false, 0, 0, false));
        } catch (RemoteException e3) {
            e40.h("Failed to specify native ad options", e3);
        }


        ErrorLogger errL = new ErrorLogger();


        try {
            builder2.b.N0(new v3_2(errL));
        } catch (RemoteException e4) {
            e40.h("Failed to set AdListener.", e4);
        }


        // The loader is built only after all three configuration steps and then asked once for an
        // ad with a default request.
        k3.d_2 adLoader = builder2.a();


        AdRequest.Builder builder4 = new AdRequest.Builder();


        adLoader.a(builder4.build());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;


        DisplayMetrics displayMetrics2 = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
        int height2 = displayMetrics2.heightPixels;

        // height and height2 come from the same metrics; getRealMetrics then gives the full
        // display including system bars. When that is larger, height3 grows by the gap and equals
        // the real height, e.g. 1794 usable and 1920 real gives 1920; otherwise it stays the
        // usable height.
        int height3 = height;
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics2);

        int realHeight = displayMetrics2.heightPixels;

        if (realHeight > height2) {
            height3 += realHeight - height2;
        }

        // Static app folder inside the first external media directory, named after the app; mkdir
        // creates only this last level.
        appMediaDir = getExternalMediaDirs()[0] + "/" + getResources().getString(R.string.app_name);

        this.mediaDir = new File(appMediaDir);
        if (!this.mediaDir.exists()) {
            this.mediaDir.mkdir();
        }


        this.photoLayout = (RelativeLayout) findViewById(R.id.photo_layout);
        this.photoLayout2 = (RelativeLayout) findViewById(R.id.photolayout2);
        boolean needsUnzip = true;

        // Panel heights by height3: above 1920 gives 320 and 130 dp; 1281 to 1919 gives 310 and
        // 125 dp; 1280 or less, and exactly 1920, give 280 and 120 dp, because once the first test
        // fails the else-if accepts 1920.
        if (height3 > 1920) {
            this.photoLayout.getLayoutParams().height = (int) dpToPx(320.0f);
            this.photoLayout2.getLayoutParams().height = (int) dpToPx(130.0f);

        } else if (height3 >= 1920 || height3 <= 1280) {

            this.photoLayout.getLayoutParams().height = (int) dpToPx(280.0f);
            this.photoLayout2.getLayoutParams().height = (int) dpToPx(120.0f);
        } else {
            this.photoLayout.getLayoutParams().height = (int) dpToPx(310.0f);
            this.photoLayout2.getLayoutParams().height = (int) dpToPx(125.0f);
        }
        // requestLayout makes the changed LayoutParams heights take effect.
        this.photoLayout.requestLayout();
        this.photoLayout2.requestLayout();

        ((ImageView) findViewById(R.id.main_camera)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.main_gallary)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.main_mywork)).setOnClickListener(this);

        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ImageView menuImage = (ImageView) findViewById(R.id.image_navigationdrawer);
        menuImage.setOnClickListener(this);
        this.rateUsLayout = (LinearLayout) findViewById(R.id.rateus_ly);
        this.shareAppLayout = (LinearLayout) findViewById(R.id.shareapp_ly);
        this.privacyPolicyLayout = (LinearLayout) findViewById(R.id.privacypolicy_ly);

        this.rateUsLayout.setOnClickListener(this);
        this.shareAppLayout.setOnClickListener(this);
        this.privacyPolicyLayout.setOnClickListener(this);
        // AppPrefs is constructed here; its static prefs and editor are read later by the camera,
        // result and back-press paths.
        AppPrefs appPrefs = new AppPrefs(this);

        // Only whether this directory exists is checked, not what it holds. It is created before
        // the unzip task starts, so later launches skip unzipping; a failed unzip removes it again.
        File assetDir = new File(getFilesDir() + "/kids_assets");

        if (!assetDir.exists()) {
            assetDir.mkdir();
        } else {
            needsUnzip = false;
        }

        if (needsUnzip) {

            // execute runs onPreExecute on this thread first, so the progress dialog is up before
            // onCreate returns; the extraction then runs on a background thread.
            new AssetUnzipTask().execute(new String[0]);
        }

    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteFolder(File file) {
        // Depth-first: children go before their folder, since File.delete does not remove a
        // non-empty directory. listFiles gives null for a plain file, which is then deleted
        // directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child);
            }
        }
        file.delete();
    }

    @Override
    public final void onDestroy() {
        y3.b_2 ad = this.nativeAd;
        if (ad != null) {
            ad.a();
        }
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes every system permission answer to PermissionHelper, through which all the onClick
        // permission requests are made.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * First-run asset extraction: onPreExecute shows a non-cancelable progress dialog on the main
     * thread, doInBackground copies the asset zip into internal storage and extracts it, and
     * onPostExecute reads the result flag back on the main thread. AsyncTask makes fields written
     * in doInBackground visible in onPostExecute.
     */
    public final class AssetUnzipTask extends AsyncTask {
        /**
         * Name of the zip inside the APK assets; localZipName is the copy made under internal
         * storage, which is left in place after extraction.
         */
        public String assetZipName = "kids_assets.zip";
        public Boolean unzipSucceeded = false;
        public ProgressDialog progressDialog;
        public String zipPassword = "YOUR_ZIP_PASSWORD";
        public String localZipName = "kids_assets.zip";

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(Kids_Main_Display.this);
            this.progressDialog.setMessage("Preparing data...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public final Object doInBackground(Object[] objArr) {
            // Set only after extractAll returns and copied into the field at the end, so every
            // exception path leaves the result false.
            boolean unzipSucceeded = false;

            AssetManager assetManager = getAssets();
            InputStream inputStream = null;
            try {
                inputStream = assetManager.open(assetZipName);
                // The asset stream goes to copyStreamToFile, which closes it.
                File toFile = copyStreamToFile(inputStream, this.localZipName);
                try {
                    ZipFile zipFile = new ZipFile(toFile);
                    // The password is applied only when the archive reports encryption.
                    if (zipFile.isEncrypted()) {
                        zipFile.setPassword(zipPassword);
                    }
                    // Entries are extracted under the root of internal storage, not into the
                    // kids_assets directory created in onCreate.
                    zipFile.extractAll(getFilesDir() + "/");
                    unzipSucceeded = true;
                } catch (ZipException e) {
                    Log.e("error", e.getMessage());
                }
            } catch (IOException e2) {
                Log.e("error", e2.getMessage());
            }

            this.unzipSucceeded = unzipSucceeded;
            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            // result is always null here, so the cast to String passes.
            super.onPostExecute((String) result);
            // On failure the user sees File Not Found and the home screen finishes; the progress
            // dialog is dismissed on both outcomes, after finish() has been requested.
            if (!this.unzipSucceeded) {
                Toast.makeText(Kids_Main_Display.this, "File Not Found", Toast.LENGTH_SHORT).show();
                deleteFolder(new File(getFilesDir() + "/kids_assets"));
                Kids_Main_Display.this.finish();
            }
            this.progressDialog.dismiss();
        }
    }
}
