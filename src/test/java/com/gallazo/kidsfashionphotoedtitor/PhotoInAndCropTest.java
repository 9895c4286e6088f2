/*
 * Tests the photo intake path under Robolectric: the main screen's camera and gallery buttons,
 * their request codes, and the crop screen opened from their results. Test photos have four
 * coloured quadrants. A corner string such as RGBW becoming BRWG shows how a rotation or mirror
 * moved them, and sizes are checked as "WxH". setUp clears the statics the screens share and
 * grants the permissions in ASKED before each test. pick() registers a provider that answers the
 * media query and an input stream for one content URI, so the gallery result can be read back as a
 * file.
 */
package com.gallazo.kidsfashionphotoedtitor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.media.*;
import android.net.*;
import android.os.*;
import android.provider.*;
import androidx.core.content.*;
import com.google.android.gms.ads.*;
import java.io.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

/** Take a photo, pick a photo, crop it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoInAndCropTest {
  private static final String[] ASKED = {"android.permission.CAMERA",
      "android.permission.READ_MEDIA_IMAGES", "android.permission.POST_NOTIFICATIONS"};
  /**
   * The content URI the gallery result carries. Gallery answers queries on it, and the resolver
   * shadow serves its bytes.
   */
  private static final Uri PICKED = Uri.parse("content://media/external/images/media/7");
  private Application app;

  /** The media store's row of the picked image: its DATA column is the file. */
  public static class Gallery extends ContentProvider {
    /**
     * Static because Robolectric creates the provider instance. pick() sets it before registering.
     */
    static File file;

    @Override public boolean onCreate() {
      return true;
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      // Any uri, projection or selection gets one row whose only column, DATA, is the file path.
      MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
      cursor.addRow(new Object[] {file.getPath()});
      return cursor;
    }

    /**
     * The remaining overrides are required by ContentProvider and answer nothing.
     */
    @Override public String getType(Uri uri) {
      return null;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    // A fresh process: no photo picked yet, no ad showing, no earlier edit.
    Kids_Main_Display.tempImagePath = null;
    // Both statics survive from earlier tests, so they are cleared here.
    Kids_Crop_Display.croppedBitmap = null;
    AppOpenManager.isShowingAd = false;
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
    // Grants everything in ASKED up front, before each test.
    shadowOf(app).grantPermissions(ASKED);
  }

  /** Corners red, green, blue, white: "RGBW" reads top-left, top-right, bottom-left, bottom-right. */
  private static Bitmap photo(int w, int h, String corners) {
    Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(b);
    Paint p = new Paint();
    for (int i = 0; i < 4; i++) {
      p.setColor(color(corners.charAt(i)));
      // Quadrant i lies in column i%2 and row i/2, and the integer math runs left to right. For
      // example, 800x600 with i=1 gives x 400..800 and y 0..300, the top-right quadrant.
      c.drawRect(i % 2 * w / 2, i / 2 * h / 2, (i % 2 + 1) * w / 2, (i / 2 + 1) * h / 2, p);
    }
    return b;
  }

  private static int color(char c) {
    // Any character other than R, G or B gives white.
    return c == 'R' ? Color.RED : c == 'G' ? Color.GREEN : c == 'B' ? Color.BLUE : Color.WHITE;
  }

  private static String corners(Bitmap b) {
    StringBuilder s = new StringBuilder();
    // Samples 2 px inside each corner, since w-3 is two pixels in from the last index.
    int w = b.getWidth() - 3;
    int h = b.getHeight() - 3;
    for (int[] xy : new int[][] {{2, 2}, {w, 2}, {2, h}, {w, h}}) {
      int px = b.getPixel(xy[0], xy[1]);
      boolean r = Color.red(px) > 160;
      boolean g = Color.green(px) > 160;
      boolean bl = Color.blue(px) > 160;
      // A threshold of 160 tolerates JPEG loss. All three channels high gives W, otherwise the
      // first high channel in R, G, B order wins. For example, (200, 220, 30) gives R.
      s.append(r && g && bl ? 'W' : r ? 'R' : g ? 'G' : bl ? 'B' : '?');
    }
    return s.toString();
  }

  private static String size(Bitmap b) {
    return b.getWidth() + "x" + b.getHeight();
  }

  private static File save(Bitmap b, File f, Bitmap.CompressFormat format) throws Exception {
    try (OutputStream os = new FileOutputStream(f)) {
      // Quality 100; PNG ignores the value.
      b.compress(format, 100, os);
    }
    return f;
  }

  private static void orient(File jpeg, String orientation) throws Exception {
    // Rewrites the EXIF orientation tag in place. Per the EXIF standard, 6 means turned 90 degrees
    // clockwise and 2 means mirrored horizontally.
    ExifInterface exif = new ExifInterface(jpeg.getPath());
    exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
    exif.saveAttributes();
  }

  private static Kids_Main_Display main() {
    Kids_Main_Display main = Robolectric.buildActivity(Kids_Main_Display.class).setup().get();
    // Runs the main screen's posted startup work, including the asset unzip that runs on the
    // calling thread.
    ShadowLooper.idleMainLooper();
    return main;
  }

  private static Kids_Crop_Display cropScreen(Intent intent) {
    // Fails early if the started screen is not the crop screen.
    assertEquals(Kids_Crop_Display.class.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(Kids_Crop_Display.class, intent).setup().get();
  }

  /** The crop screen as the main screen opens it after a pick (tempImagePath set). */
  private Kids_Crop_Display cropScreenFor800x600() throws Exception {
    File png = save(photo(800, 600, "RGBW"), new File(app.getCacheDir(), "temp_1.png"), Bitmap.CompressFormat.PNG);
    Kids_Main_Display.tempImagePath = png.getPath();
    // Built without an intent: the crop screen finds the photo through tempImagePath.
    return Robolectric.buildActivity(Kids_Crop_Display.class).setup().get();
  }

  /** The gallery answers request 5 with the picked file, after its EXIF orientation is set. */
  private Intent pick(Kids_Main_Display main, File file, String orientation) throws Exception {
    // A null orientation leaves the file untouched, as needed for the non-image file.
    if (orientation != null) {
      orient(file, orientation);
    }
    Gallery.file = file;
    // The "media" authority matches PICKED, so the resolver routes the query here.
    Robolectric.buildContentProvider(Gallery.class).create("media");
    shadowOf(app.getContentResolver()).registerInputStreamSupplier(PICKED, () -> {
      try {
        // A fresh stream on each open. A checked exception cannot leave the lambda, so it becomes
        // an AssertionError.
        return new FileInputStream(file);
      } catch (FileNotFoundException e) {
        throw new AssertionError(e);
      }
    });
    main.findViewById(R.id.main_gallary).performClick();
    ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
    assertEquals(5, request.requestCode);
    assertEquals(Intent.ACTION_PICK, request.intent.getAction());
    assertEquals("image/*", request.intent.getType());
    shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(PICKED));
    // The crop screen starts after a short delay, so 200 ms pass before reading the start. The
    // result may be null.
    ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    return shadowOf(main).getNextStartedActivity();
  }

  @Test
  public void cameraPhotoOpensCropScreenOnceNoAdShowsAndTheTempFileGoes() throws Exception {
    // Public pictures live under external storage, where the main screen puts the camera's temp
    // file.
    ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    String authority = app.getPackageName() + ".provider";
    // The FileProvider under the package's ".provider" authority resolves the capture URI.
    Robolectric.buildContentProvider(FileProvider.class).create(authority);
    Kids_Main_Display main = main();
    main.findViewById(R.id.main_camera).performClick();
    String stamp = app.getSharedPreferences("app_prefs", 0).getString("setCamFileName", null);
    // The temp file name is built from the stamp the main screen stores in preferences.
    File temp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "temp" + stamp + ".jpg");
    assertTrue(temp.exists());
    ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
    // Clears the queue so later reads see only the crop screen's start.
    shadowOf(main).clearNextStartedActivities();
    assertEquals(4, capture.requestCode);
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
    // The read grant lets the app that receives the URI use it.
    assertTrue((capture.intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    assertEquals("content", output.getScheme());
    assertEquals(authority, output.getAuthority());

    // The camera writes its JPEG through the URI.
    try (OutputStream os = app.getContentResolver().openOutputStream(output)) {
      // Writes an 80x60 photo through the content URI, as a camera would.
      photo(80, 60, "RGBW").compress(Bitmap.CompressFormat.JPEG, 100, os);
    }
    assertTrue(temp.length() > 0);
    orient(temp, "6");
    AppOpenManager.isShowingAd = true;
    shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    // While the ad flag is set, nothing starts within 1 s. Once it is cleared, the crop screen
    // starts within 200 ms.
    assertNull(shadowOf(main).peekNextStartedActivity());
    AppOpenManager.isShowingAd = false;
    ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

    Kids_Crop_Display crop = cropScreen(shadowOf(main).getNextStartedActivity());
    // Shown upright by the camera's EXIF orientation 6.
    assertEquals("60x80", size(crop.cropView.bitmap));
    // A clockwise turn moves bottom-left to top-left and top-left to top-right, so RGBW becomes
    // BRWG and 80x60 becomes 60x80.
    assertEquals("BRWG", corners(crop.cropView.bitmap));
    // The camera's temp file is deleted once read.
    assertFalse(temp.exists());
  }

  @Test
  public void galleryPickIsScaledToScreenTurnedByExifAndCachedForCrop() throws Exception {
    Kids_Main_Display main = main();
    Point screen = new Point();
    main.getWindowManager().getDefaultDisplay().getSize(screen);
    File picked = save(photo(600, 400, "RGBW"), new File(app.getFilesDir(), "wide.jpg"), Bitmap.CompressFormat.JPEG);
    // Lower bound for the milliseconds in the cached file's name.
    long before = System.currentTimeMillis();
    Kids_Crop_Display crop = cropScreen(pick(main, picked, "6"));

    File cached = new File(Kids_Main_Display.tempImagePath);
    assertEquals(app.getCacheDir(), cached.getParentFile());
    // Strips the temp_ prefix and the .png suffix and parses what is left as milliseconds.
    long stamp = Long.parseLong(cached.getName().replaceAll("^temp_|\\.png$", ""));
    assertTrue(stamp >= before && stamp <= System.currentTimeMillis());
    // Wide: 60% of the screen height (under 870 px here), then turned 90 degrees by EXIF 6.
    int high = Math.min(870, (int) (screen.y * 0.6));
    // The photo is scaled so its height is high, then turned. For example, with screen.y 1000,
    // high is 600 and 600x400 becomes 900x600, then 600x900.
    assertEquals(high + "x" + 600 * high / 400, size(crop.cropView.bitmap));
    assertEquals("BRWG", corners(crop.cropView.bitmap));
  }

  @Test
  @Config(qualifiers = "w1200dp-h2000dp-mdpi")
  public void tallPickIsCappedAt870WideMirroredByExif2AndANonImageEndsOnCropToast() throws Exception {
    Kids_Main_Display main = main();
    File picked = save(photo(1000, 1500, "RGBW"), new File(app.getFilesDir(), "tall.jpg"), Bitmap.CompressFormat.JPEG);
    Bitmap shown = cropScreen(pick(main, picked, "2")).cropView.bitmap;
    // Tall: 85% of the 1200 px width is 1020, so the 870 px cap holds.
    assertEquals("870x1305", size(shown));
    // A horizontal mirror swaps left and right, so RGBW becomes GRWB.
    assertEquals("GRWB", corners(shown));

    File text = new File(app.getFilesDir(), "notes.txt");
    try (OutputStream os = new FileOutputStream(text)) {
      os.write("not a picture".getBytes());
    }
    // A fresh main screen picks a text file, which the crop screen cannot decode.
    Kids_Crop_Display crop = cropScreen(pick(main(), text, null));
    assertEquals("Invalid Image,Try another image.", ShadowToast.getTextOfLatestToast());
    assertTrue(crop.isFinishing());
  }

  @Test
  public void rotateAndFlipTurnThePhotoAndDoneHandsOnTheCropWindow() throws Exception {
    Kids_Crop_Display crop = cropScreenFor800x600();
    assertSame(crop.adView, crop.adContainer.getChildAt(0));
    // The banner is the ad container's first child.
    assertTrue(crop.adView instanceof AdView);

    crop.findViewById(R.id.croprotate).performClick();
    assertEquals("600x800", size(crop.cropView.bitmap));
    assertEquals("BRWG", corners(crop.cropView.bitmap));
    crop.findViewById(R.id.cropflip).performClick();
    // Tracing the corners: after one turn a flip swaps top and bottom (BRWG becomes WGBR).
    assertEquals("WGBR", corners(crop.cropView.bitmap));
    crop.findViewById(R.id.croprotate).performClick();
    assertEquals("BWRG", corners(crop.cropView.bitmap));
    crop.findViewById(R.id.cropflip).performClick();
    // After the second turn a flip swaps left and right (BWRG becomes WBGR).
    assertEquals("WBGR", corners(crop.cropView.bitmap));

    // Made non-null so the test can see that done clears it.
    Kids_CatagorySelect_Display.editedBitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
    crop.findViewById(R.id.cropdone).performClick();
    // The crop window starts as the photo less 10% on each side.
    assertEquals("640x480", size(Kids_Crop_Display.croppedBitmap));
    // 800x600 less 10% per side is 640x480. The window is centred, so each corner stays in its
    // quadrant's colour.
    assertEquals("WBGR", corners(Kids_Crop_Display.croppedBitmap));
    assertNull(Kids_CatagorySelect_Display.editedBitmap);
    assertEquals(Kids_CatagorySelect_Display.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
    // Done starts the hub and finishes the crop screen.
    assertTrue(crop.isFinishing());
  }

  @Test
  public void skipHandsOnTheWholeTurnedPhotoAndBackClosesWithoutIt() throws Exception {
    Kids_Crop_Display crop = cropScreenFor800x600();
    crop.findViewById(R.id.croprotate).performClick();
    // Rotate plus flip gives WGBR, as in the previous test.
    crop.findViewById(R.id.cropflip).performClick();
    crop.findViewById(R.id.cropskip).performClick();
    AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Do you want to skip crop?", shadowOf(ask).getMessage().toString());
    ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(ask.isShowing());
    // Declining keeps the crop screen open.
    assertFalse(crop.isFinishing());
    crop.findViewById(R.id.cropskip).performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    // Skip hands over the whole turned photo, with no crop window applied.
    assertEquals("600x800", size(Kids_Crop_Display.croppedBitmap));
    assertEquals("WGBR", corners(Kids_Crop_Display.croppedBitmap));
    assertEquals(Kids_CatagorySelect_Display.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
    assertTrue(crop.isFinishing());

    // Cleared so the back case can show that it leaves the field null.
    Kids_Crop_Display.croppedBitmap = null;
    Kids_Crop_Display back = cropScreenFor800x600();
    back.findViewById(R.id.cropBack).performClick();
    AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Are you sure you want to go back without crop photo?", shadowOf(sure).getMessage().toString());
    sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(back.isFinishing());
    assertNull(shadowOf(back).getNextStartedActivity());
    // Going back starts nothing and sets no cropped photo.
    assertNull(Kids_Crop_Display.croppedBitmap);
  }
}
