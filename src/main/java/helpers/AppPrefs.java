package helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * The app's one preferences file, reached through the static prefs and editor that the
 * constructor sets up (keys "setCamFileName" and "set_RateUsFinish"), plus the bitmap helpers of
 * the erase screens.
 */
public class AppPrefs {
    public static final String PREFS_NAME = "app_prefs";

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public AppPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Fits bitmap inside width x height keeping its aspect ratio, and centres it on a transparent
     * bitmap of exactly width x height. The erase view then draws it at 0,0, so its restore shader
     * lines up with the canvas.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        float scale = Math.min((float) width / (float) bitmap.getWidth(), (float) height / (float) bitmap.getHeight());
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2.0f, (height - bitmap.getHeight() * scale) / 2.0f);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * Keeps the bitmap handed to the erase screen in a copy of its own (mutable, ARGB_8888), so
     * later changes to the crop screen's bitmaps do not reach it.
     */
    public static Bitmap copyBitmap(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Trims the transparent margins round the erased cut-out: returns the smallest part of bitmap
     * that holds every pixel with a non-zero alpha. A fully transparent bitmap comes back as it is.
     */
    public static Bitmap trimTransparentMargins(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] row = new int[w];
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                if ((row[x] >>> 24) != 0) {
                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    bottom = y;
                }
            }
        }
        if (right < 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }
}
