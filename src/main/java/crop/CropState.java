package crop;

import android.graphics.Bitmap;
import android.util.Pair;

import java.util.ArrayList;

/**
 * State of the freehand crop on the auto-crop screen, shared between the screen and its CropView.
 * Each finished outline is a Pair of its Path and the paint it was drawn with; the crop bounds
 * enclose all outlines, in pixels of the image layout.
 */
public class CropState {
    public static ArrayList<Pair> paths = new ArrayList<Pair>();
    public static int cropLeft, cropTop, cropRight, cropBottom;
    // The image shown on the screen, and the last freehand cut taken from it.
    public static Bitmap currentBitmap, resultBitmap;
}
