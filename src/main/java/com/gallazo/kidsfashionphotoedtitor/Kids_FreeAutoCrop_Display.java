/*
 * Lets the user cut a figure out of the photo held in Kids_Clothes_Display.sourceBitmap, either by
 * tracing a freehand outline or by automatic background removal, and hands the cut bitmap to
 * Kids_ManualErase_Display. After the first layout pass, the source is fitted into the layout and
 * given to showBitmap, which records it in CropState.currentBitmap and rebuilds the CropView
 * overlay. The done button either masks a snapshot of the layout with CropState.paths and cuts it
 * to the CropState bounds, or trims autoCropResult. Either way a copy goes out through the static
 * inputBitmap before the next activity starts with request code 1. The static fields in CropState,
 * autoCropMode and cachedBitmap carry state between these steps and between instances.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import androidx.appcompat.app.AlertDialog;

import base.BaseActivity;
import crop.CropState;
import crop.CropView;
import app.editor.listeners.SegmentationSuccessListener;
import helpers.AppPrefs;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.RealBufferedSink;
import okio.Sink;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Kids_FreeAutoCrop_Display extends BaseActivity implements View.OnTouchListener, View.OnClickListener {
    public RelativeLayout imageLayout;
    public int scaledWidth, scaledHeight;
    public int imageWidth,imageHeight;
    /**
     * Display scale factor applied to imageviewmat in showBitmap and onTouch; 0.80 shrinks the
     * image to 80 percent.
     */
    public float scale     = 0.80f;
    public ImageView cutImageView,backButton,doneButton,autoCropButton,manualCropButton,brushImageView;
    public CropView cropView;
    public RelativeLayout overlayContainer;
    public int displayHeight = 0;
    public int layoutWidth,layoutHeight;
    public File tempFile;
    public ProgressDialog progressDialog;
    public Bitmap fetchedBitmap;
    public MLImageSegmentationAnalyzer imageSegmentationAnalyzer;
    /**
     * Static, so the chosen mode outlives this instance; the done button reads it to pick between
     * the traced cut and the auto-crop result.
     */
    public static boolean autoCropMode;
    public Matrix imageviewmat = new Matrix();
    public BitmapDrawable drawable;
    public FrameLayout adContainerView;
    public AdView adView;
    public int displayWidth = 0;
    /**
     * Last auto-crop bitmap; once set, the auto-crop button shows it again instead of running a
     * new analysis, and the done button trims it.
     */
    public Bitmap autoCropResult = null;
    /**
     * Shared by the done button (1000 ms window) and the auto-crop button (2000 ms window), so a
     * tap on one can suppress a quick tap on the other.
     */
    public long mLastClickTime = 0;
    /**
     * Set to true on the first accepted tap and never cleared in this class, so the click windows
     * apply to every later tap.
     */
    public boolean btnclick = false;
    /**
     * Toggle read by showBitmap: the first call after it is cleared only sets it, and later calls
     * add the crop overlay.
     */
    public boolean isLayout = false;
    /**
     * Static copy of the fitted source bitmap, replaced each time the layout callback runs.
     */
    public static Bitmap cachedBitmap;

    /* We have our own variation of this function to compute correctly trimmed version of the
       bitmap - i.e no transparent sides. */
    public static Bitmap cropToContent(Bitmap bmp) {
        // Each of the four scans stops at the first non-zero pixel, which is any pixel whose ARGB
        // value is not fully transparent black. Right and bottom start at 0 as their "not found"
        // marker, which still gives the right answer when the only content sits in column or row
        // 0, because the scan then ends with 0. Example: content spanning columns 10..89 and rows
        // 5..44 of a 100x50 bitmap gives an 80x40 result taken from (10, 5).
        int h = bmp.getHeight(), w = bmp.getWidth();

        int left = -1;
        for (int x = 0; x < w && left == -1; x++) {
            for (int y = 0; y < h; y++) {
                if (bmp.getPixel(x, y) != 0) {
                    left = x;
                    break;
                }
            }
        }

        int right = 0;
        for (int x = w - 1; x >= 0 && right == 0; x--) {
            for (int y = 0; y < h; y++) {
                if (bmp.getPixel(x, y) != 0) {
                    right = x;
                    break;
                }
            }
        }

        int top = -1;
        for (int y = 0; y < h && top == -1; y++) {
            for (int x = 0; x < w; x++) {
                if (bmp.getPixel(x, y) != 0) {
                    top = y;
                    break;
                }
            }
        }

        int bottom = 0;
        for (int y = h - 1; y >= 0 && bottom == 0; y--) {
            for (int x = 0; x < w; x++) {
                if (bmp.getPixel(x, y) != 0) {
                    bottom = y;
                    break;
                }
            }
        }

        return Bitmap.createBitmap(bmp, left, top, right - left + 1, bottom - top + 1);
    }


    /**
     * Posts the file as multipart form data with a "file" part and an "a" part holding "0" to the
     * URL in the autocrop.url system property, or to a built-in default. It runs on the caller's
     * thread with a blocking execute, so it must run off the UI thread. A null file throws. A
     * non-success status, a missing body or an IOException posts the "Try again" toast and returns
     * null. Otherwise it returns the response decoded as a bitmap, which is also null if the bytes
     * do not decode.
     */
    public static Bitmap requestAutoCrop(Kids_FreeAutoCrop_Display display, File file){
        if (file == null) {
            throw new RuntimeException("File not found");
        }

        Bitmap bitmap = null;

        try {
            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            Request request;

            builder.url(System.getProperty("autocrop.url", "https://bg.tools.experte.com/"));
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);
            multipartBuilder.addFormDataPart("file", file.getName(), RequestBody.Companion.create(file, MediaType.Companion.parse("image/*; charset=utf-8")));
            multipartBuilder.addFormDataPart("a", null, RequestBody.Companion.create("0", null));
            MultipartBody multipartBody = multipartBuilder.build();

            // The inner class needs an enclosing activity, hence the qualified new on the passed
            // display.
            ProgressRequestBody progressRequestBody = display.new ProgressRequestBody(multipartBody);
            builder.method("POST", progressRequestBody);

            // request created
            request = builder.build();

            // executing request
            Response response = client.newCall(request).execute();
            ResponseBody responseBody = response.body();

            if (response.isSuccessful() && responseBody != null) {

                InputStream inputStream = responseBody.source().inputStream();
                bitmap = BitmapFactory.decodeStream(inputStream);
            } else {
                display.runOnUiThread(new TryAgainToast(display));
            }
            // Closing the response releases the connection; the body stream has already been fully
            // read by decodeStream.
            response.close();
        } catch (IOException e) {

            display.runOnUiThread(new TryAgainToast(display));
        }

        return bitmap;
    }

    // Toasts need the UI thread, and requestAutoCrop runs on a background one
    public static class TryAgainToast implements Runnable {
        /**
         * The activity used as the Context for the toast.
         */
        public final Kids_FreeAutoCrop_Display display;

        public TryAgainToast(Kids_FreeAutoCrop_Display display) {
            this.display = display;
        }

        @Override
        public void run() {
            Toast.makeText(display,"Try again",Toast.LENGTH_SHORT).show();
        }
    }

    // Wraps a request body and writes it through a forwarding sink
    public class ProgressRequestBody extends RequestBody {

        /**
         * The wrapped multipart body; every call below delegates to it.
         */
        public RequestBody body;

        public ProgressRequestBody(MultipartBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            try {
                // A multipart body can throw while computing its length; -1 is returned instead,
                // which OkHttp treats as unknown length.
                return body.contentLength();
            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            }
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {

            // Bytes go body -> RealBufferedSink -> CountingSink -> the request's sink.
            CountingSink countingSink = new CountingSink(sink);
            BufferedSink bufferedSink = new RealBufferedSink(countingSink);

            body.writeTo(bufferedSink);

            // The flush is required: without it, bytes left in the wrapper's buffer would never
            // reach the request's sink and the upload would be truncated.
            bufferedSink.flush();
        }

        public class CountingSink extends ForwardingSink {

            public CountingSink(Sink delegate) {
                super(delegate);
            }

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Forwards unchanged; this is the single point every uploaded chunk passes
                // through.
                super.write(source, byteCount);
            }
        }
    }

    /**
     * Runs requestAutoCrop on a background thread and applies the result on the UI thread. A null
     * result is reported with a toast whose wording depends on connectivity. A non-null result is
     * shown and cached in autoCropResult. progressDialog must already have been created before
     * this task finishes, because onPostExecute dismisses it unconditionally.
     */
    public class AutoCropTask extends AsyncTask<Void, Void, Bitmap> {

        AutoCropTask(){}

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            try{
                // Also stores the bitmap in fetchedBitmap; the RuntimeException for a null
                // tempFile is caught below and becomes a null result.
                fetchedBitmap = requestAutoCrop(Kids_FreeAutoCrop_Display.this, tempFile);
                return fetchedBitmap;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if(result == null){
                if(isConnectedToInternet(Kids_FreeAutoCrop_Display.this)){
                    Toast.makeText(Kids_FreeAutoCrop_Display.this,"Failed to auto crop image",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(Kids_FreeAutoCrop_Display.this,"Turn on internet to auto crop image",Toast.LENGTH_SHORT).show();
                }
            }else{
                cutImageView.setImageBitmap(result);
                autoCropResult = result;
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Sets up the banner ad, resets the shared crop state, wires the buttons, and defers the first
     * image display until the layout has a measured size.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kids_freeautocrop_display);


        adContainerView = findViewById(R.id.ad_view_container);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.pbe_banner_id));

        adContainerView.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // The size must be set before loadAd is called.
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // A policy built from an empty builder detects nothing, so this replaces any VM policy
        // with one that imposes no checks.
        StrictMode.setVmPolicy(builder.build());

        try {
            // CropState is static, so paths and bounds from an earlier visit are cleared before a
            // new outline is traced.
            if(CropState.paths.size()>0){CropState.paths.clear();}

            CropState.cropRight = 0;
            CropState.cropLeft = 0;
            CropState.cropBottom = 0;
            CropState.cropTop = 0;
        }catch (Exception e){

        }

        cutImageView = (ImageView) findViewById(R.id.cutimageview);
        imageLayout = (RelativeLayout)findViewById(R.id.relaimg);
        backButton = (ImageView)findViewById(R.id.btncutingback);
        doneButton = (ImageView)findViewById(R.id.btncuttingdone);
        autoCropButton = (ImageView)findViewById(R.id.autocropBtn);
        manualCropButton = (ImageView)findViewById(R.id.manualcropBtn);
        autoCropButton.setOnClickListener(this);
        manualCropButton.setOnClickListener(this);

        imageLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // Removing the listener right away makes the fit and display below run
                        // only once per activity start.
                        imageLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Read 150 ms after the layout pass; a size of 0 in either
                                        // direction skips the fit, and the source is then shown
                                        // unscaled.
                                        layoutWidth = imageLayout.getMeasuredWidth();
                                        layoutHeight = imageLayout.getMeasuredHeight();
                                        Bitmap image = Kids_Clothes_Display.sourceBitmap, result;

                                        cachedBitmap = Kids_Clothes_Display.sourceBitmap;
                                        if (cachedBitmap != null) {
                                            if (layoutWidth != 0 && layoutHeight != 0) {
                                                int canvasWidth = layoutWidth;
                                                int  canvasHeight = layoutHeight;

                                                // fit the source image inside the layout, keeping its aspect ratio
                                                if ((float) image.getWidth() / canvasWidth >= (float) image.getHeight() / canvasHeight) {
                                                    // Example: a 1000x500 image in an 800x800 layout
                                                    // gives 1000/800 = 1.25 against 500/800 = 0.625, so
                                                    // the width is limiting and the height becomes 500 *
                                                    // 0.8 = 400, giving an 800x400 canvas.
                                                    canvasHeight = (int) (image.getHeight() * ((float) canvasWidth / image.getWidth()));
                                                } else {
                                                    canvasWidth = (int) (image.getWidth() * ((float) canvasHeight / image.getHeight()));
                                                }
                                                result = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
                                                final float scaleX = canvasWidth / (float) image.getWidth();
                                                final float scaleY = canvasHeight / (float) image.getHeight();
                                                final float centerX = canvasWidth / 2f;
                                                final float centerY = canvasHeight / 2f;

                                                final Matrix mat = new Matrix();
                                                mat.setScale(scaleX, scaleY, centerX, centerY);

                                                final Canvas canvas = new Canvas(result);
                                                canvas.setMatrix(mat);
                                                // The image is placed centred at (-100, -50) in the
                                                // 800x400 example, and the 0.8 scale about (400,
                                                // 200) maps that corner to (0, 0). The image
                                                // therefore fills the canvas exactly.
                                                canvas.drawBitmap(image, centerX - image.getWidth() / 2, centerY - image.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

                                                cachedBitmap = result;
                                            }
                                            if (cachedBitmap != null) {
                                                showBitmap(cachedBitmap);
                                            }
                                        }
                                    }
                                },
                                150
                        );
                    }
                });

        doneButton.setOnClickListener((new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignores a tap within 1000 ms of the last accepted tap on either button.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000 && btnclick){
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();
                btnclick = true;

                isLayout = false;
                autoCropButton.setImageResource(R.drawable.auto_presed);
                manualCropButton.setImageResource(R.drawable.freehand_unpresed);

                if(!autoCropMode){

                    // Color 0 is fully transparent, so the outline stroke drawn with this shared
                    // paint does not appear in the snapshot taken next.
                    CropView.mPaint.setColor(0);
                    cropView.invalidate();

                    final View v1 = imageLayout;
                    Bitmap b = Bitmap.createBitmap(v1.getWidth(), v1.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    v1.draw(c);

                    Bitmap cd = b;
                    Paint mPaint = new Paint();
                    mPaint.setAntiAlias(true);
                    Bitmap output = Bitmap.createBitmap(cd.getWidth(),
                            cd.getHeight(), cd.getConfig());
                    Canvas canvas = new Canvas(output);
                    // draw the traced paths, then keep only the image pixels inside them
                    for (Pair pair : CropState.paths) {
                        // With the default fill style, each closed traced path becomes a solid
                        // opaque area. SRC_IN then keeps the snapshot's pixels only where those
                        // areas are, and everything else stays transparent.
                        canvas.drawPath((Path) pair.first, mPaint);
                    }

                    mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(cd, 0, 0, mPaint);
                    Matrix matrix = new Matrix();
                    matrix.postScale(1, 1);

                    // The traced bounds can lie outside the snapshot; they are clamped so
                    // createBitmap gets a valid rectangle. Example: a left of -3 and a right of
                    // 900 on an 800-wide output become 0 and 800.
                    if (CropState.cropLeft < 0) {
                        CropState.cropLeft = 0;
                    }
                    if (CropState.cropTop < 0) {
                        CropState.cropTop = 0;
                    }
                    if (CropState.cropBottom > output.getHeight()) {
                        CropState.cropBottom = output.getHeight();
                    }
                    if (CropState.cropRight > output.getWidth()) {
                        CropState.cropRight = output.getWidth();
                    }

                    // A traced width or height of 5 pixels or less counts as no selection, and the
                    // whole current bitmap is passed on instead.
                    if(CropState.cropRight - CropState.cropLeft > 5 && CropState.cropBottom - CropState.cropTop > 5) {

                        // The identity matrix means the cut region is copied at its snapshot size;
                        // the result also becomes the new current bitmap.
                        CropState.resultBitmap = CropState.currentBitmap = Bitmap.createBitmap(output, CropState.cropLeft, CropState.cropTop,
                                CropState.cropRight - CropState.cropLeft, CropState.cropBottom - CropState.cropTop, matrix, true);
                        overlayContainer.removeView(cropView);

                        Kids_ManualErase_Display.inputBitmap = CropState.resultBitmap;
                        // The receiving activity gets its own copy through a static field, so
                        // edits there do not touch CropState.resultBitmap.
                        Kids_ManualErase_Display.inputBitmap = AppPrefs.copyBitmap(Kids_ManualErase_Display.inputBitmap);
                        Intent in = new Intent(Kids_FreeAutoCrop_Display.this,
                                Kids_ManualErase_Display.class);
                        // Request code 1 is the code onActivityResult checks.
                        startActivityForResult(in, 1);
                        ImageView brushImageView = (ImageView) findViewById(R.id.bitimgview);
                        brushImageView.setEnabled(false);
                    }else{

                        // Passes the whole displayed bitmap, uncut and unmasked.
                        Kids_ManualErase_Display.inputBitmap = CropState.currentBitmap;
                        Kids_ManualErase_Display.inputBitmap = AppPrefs.copyBitmap(Kids_ManualErase_Display.inputBitmap);
                        Intent in = new Intent(Kids_FreeAutoCrop_Display.this,
                                Kids_ManualErase_Display.class);
                        startActivityForResult(in, 1);
                    }

                }else{
                    Bitmap input = autoCropResult;
                    // Without a finished auto-crop result the tap does nothing.
                    if (input == null) {
                        return;
                    } else {
                        autoCropMode = false;
                        // The segmented image keeps its original canvas with transparent
                        // surroundings; trimming leaves only the bounding box of the visible
                        // figure.
                        Kids_ManualErase_Display.inputBitmap = cropToContent(input);
                        Kids_ManualErase_Display.inputBitmap = AppPrefs.copyBitmap(Kids_ManualErase_Display.inputBitmap);
                        Intent in = new Intent(Kids_FreeAutoCrop_Display.this,
                                Kids_ManualErase_Display.class);
                        startActivityForResult(in, 1);

                    }
                }
            }
        }));

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner.
     * Example: 1080 px at density 2.75 gives 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Records the bitmap as CropState.currentBitmap and sizes the image layout to its pixel size.
     * After 20 ms, so the new layout parameters have been applied, it snapshots the layout and
     * recreates the CropView overlay at layoutWidth by layoutHeight. A null bitmap still runs the
     * delayed part.
     */
    public void showBitmap(final Bitmap bitmap) {
        CropState.currentBitmap = bitmap;

        if (bitmap != null) {
            imageHeight = bitmap.getHeight();
            imageWidth = bitmap.getWidth();
            cutImageView.setImageBitmap(bitmap);
            scaledHeight = bitmap.getHeight();
            scaledWidth = bitmap.getWidth();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(scaledWidth, scaledHeight);
            imageLayout.setLayoutParams(params);

            // imageviewmat is not reset here, so each call multiplies in another 0.8; onTouch
            // resets it.
            imageviewmat.postScale(scale, scale);
        }


        final Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doneButton.setVisibility(View.VISIBLE);
                findViewById(R.id.bitimgview).setEnabled(false);

                displayHeight = imageLayout.getHeight();
                displayWidth = imageLayout.getWidth();

                View v = imageLayout;
                Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                v.draw(c);
                // The snapshot is used only to read its proportions for displayWidth and
                // displayHeight.
                drawable = new BitmapDrawable(b);

                if (drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth()) {
                    // The longer side keeps the layout's size and the other is derived with
                    // integer arithmetic. Example: a 600x900 snapshot in a 600-high layout gives a
                    // display width of 600 * 600 / 900 = 400.
                    displayWidth = (displayHeight * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight());

                } else {
                    displayHeight = (displayWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());

                }

                cutImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                overlayContainer = (RelativeLayout) findViewById(R.id.relaimg);
                brushImageView   = (ImageView) findViewById(R.id.bitimgview);
                // Removing the old overlay first keeps a single one in place.
                overlayContainer.removeView(cropView);
                // A fresh overlay is built on every call, so any outline drawn on the previous one
                // is not carried over.
                cropView = new CropView(getApplicationContext(),layoutWidth,layoutHeight);
                cropView.setBrushImageView(brushImageView);

                cropView.setMain(imageLayout);

                // the crop overlay is only added from the second call on
                if (!isLayout) {

                    isLayout = true;

                }else {
                    overlayContainer.addView(cropView);
                }

            }
        }, 20);
    }



    /**
     * Rebuilds the matrix from scratch on each event, so repeated touches do not compound it.
     * Example: a 1000-wide image at scale 0.8 gives a centerX of 400 and a shift of -400. The
     * scaled image's centre then lands on the view's top-left corner. The event is always
     * consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        float centerX = (imageWidth * scale) / 2;
        float centerY = (imageHeight * scale) / 2;

        imageviewmat.reset();
        // * Display Size Scale
        imageviewmat.postScale(scale, scale);
        // * Rotate
        imageviewmat.postRotate(0, centerX, centerY);
        // * Move to the center
        imageviewmat.postTranslate((0 - centerX), (0 - centerY));
        // * Apply to the image view
        ImageView iv = (ImageView) v;
        iv.setImageMatrix(imageviewmat);

        return true;
    }

    /**
     * Writes the bitmap as PNG, where the quality argument has no effect, to one fixed file in the
     * cache directory. Each call overwrites that file, because FileOutputStream truncates an
     * existing file. The file handed to segmentation and upload is therefore always the latest
     * current bitmap.
     */
    public File saveToCache(Bitmap bmp) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        File f = new File(getCacheDir() + "/processimg.png");
        f.createNewFile();
        try (FileOutputStream fo = new FileOutputStream(f)) {
            fo.write(bytes.toByteArray());
        }

        return f;
    }


    /**
     * Wi-Fi is checked before mobile data; a connected network of any other type name still
     * returns false.
     */
    public static boolean isConnectedToInternet(Kids_FreeAutoCrop_Display context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
        for (int i = 0; i < info.length; i++)
            if (info[i].getTypeName().equalsIgnoreCase("WIFI")
                    && info[i].isConnected())
                return true;
        for (int i = 0; i < info.length; i++)
            if (info[i].getTypeName().equalsIgnoreCase("MOBILE")
                    && info[i].isConnected())
                return true;

        return false;
    }

    /**
     * Success from the erase screen (request code 1) is passed on to this activity's caller, and
     * this screen finishes. On cancel, only the canceled result is recorded, and the screen stays
     * open for another cut.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {

                setResult(RESULT_OK, data);
                finish();
            }
        } else if (requestCode == 1) {
            setResult(RESULT_CANCELED, data);
        }
    }

    /**
     * Replaces the default back behaviour with a confirmation; only "Yes" finishes, with
     * RESULT_CANCELED, and "No" just closes the dialog.
     */
    @Override
    public void onBackPressed() {

        android.content.DialogInterface.OnClickListener dialogClickListener = new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {

                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:

                        Intent returnIntent = new Intent();
                        setResult(RESULT_CANCELED, returnIntent);

                        finish();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.cancel();
                        break;
                }
            }

        };

        AlertDialog.Builder builder = new AlertDialog.Builder(Kids_FreeAutoCrop_Display.this);
        builder.setMessage("Are you sure you want to go back without cut photo?")
                .setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener);


        AlertDialog dialog = builder.show();

        // The dialog's message and button views exist only after show(), so the styling has to
        // follow it.
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        TextView positiveButton = ((TextView) dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        TextView nagativeButton = ((TextView) dialog.getButton(AlertDialog.BUTTON_NEGATIVE));

        textView.setTextSize(18);
        nagativeButton.setTextSize(17);
        positiveButton.setTextSize(17);
        textView.setAllCaps(false);
        positiveButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        nagativeButton.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.autocropBtn :
                // Ignores a tap within 2000 ms of the last accepted tap, once any tap has been
                // accepted.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
                    if(btnclick){
                        return;}
                }

                mLastClickTime = SystemClock.elapsedRealtime();
                btnclick = true;
                // Removes the freehand overlay so tracing stops while auto-crop is active.
                if(cropView != null)
                    overlayContainer.removeView(cropView);
                final Handler handler = new Handler();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        autoCropMode = true;
                        autoCropButton.setImageResource(R.drawable.auto_presed);
                        manualCropButton.setImageResource(R.drawable.freehand_unpresed);

                        if (isConnectedToInternet(Kids_FreeAutoCrop_Display.this)) {
                            // A segmentation runs only when no result is cached yet. On this path
                            // the progress dialog is modal and is dismissed here only when an
                            // exception occurs.
                            if (autoCropResult == null) {
                                progressDialog = new ProgressDialog(Kids_FreeAutoCrop_Display.this);
                                progressDialog.setMessage("Removing background....");
                                progressDialog.setCancelable(false);
                                progressDialog.show();

                                try {
                                    // The current bitmap goes through the cache file and is
                                    // decoded back, so the analyzer gets a freshly decoded copy of
                                    // that PNG.
                                    tempFile = saveToCache(CropState.currentBitmap);
                                    Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());

                                    MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                                            // Set whether to use exact segmentation.
                                            .setExact(true)
                                            // Set the segmentation type.
                                            .setAnalyzerType(0)
                                            .setScene(2)
                                            .create();
                                    imageSegmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

                                    MLFrame frame = new MLFrame.Creator().setBitmap(bitmap).create();
                                    Task<MLImageSegmentation> task = imageSegmentationAnalyzer.asyncAnalyseFrame(frame);
                                    // The success listener is given this activity; handling of the
                                    // segmentation result happens in that listener.
                                    task.addOnSuccessListener(new SegmentationSuccessListener(Kids_FreeAutoCrop_Display.this));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                }
                            } else {
                                cutImageView.setImageBitmap(autoCropResult);
                            }
                        } else {
                            Toast.makeText(Kids_FreeAutoCrop_Display.this, "Turn on internet to auto crop image", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 5);

                break;
            case R.id.manualcropBtn :
                // Switching back to freehand redraws the current bitmap, and showBitmap then
                // rebuilds the crop overlay.
                autoCropMode  = false;
                autoCropButton.setImageResource(R.drawable.auto_unpresed);
                manualCropButton.setImageResource(R.drawable.freehand_presed);
                showBitmap(CropState.currentBitmap);
                break;
        }
    }


}
