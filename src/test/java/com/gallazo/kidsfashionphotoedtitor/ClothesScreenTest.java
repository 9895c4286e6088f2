/*
 * Robolectric tests for the clothes screen, where clothes are placed over a photo and parts of the
 * photo are erased. Before each test the bundled asset archive is unzipped into the files folder,
 * a 200×240 blue photo is stored in Kids_Crop_Display.croppedBitmap, and
 * Kids_CatagorySelect_Display.editedBitmap is cleared; the screen then opens on that photo.
 * Helpers build one- and two-finger motion events, pinches, and strokes that draw a frame after
 * each move. Other helpers collect thumbnail cards by id and read matrix values. The tests cover
 * the category strip, placing and moving a cloth, the eraser tools, the round trip through the
 * auto-crop and manual erase screens, and leaving with done or back.
 */
package com.gallazo.kidsfashionphotoedtitor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.*;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import net.lingala.zip4j.core.ZipFile;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.*;

/** The clothes screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClothesScreenTest {
  /**
   * Photo colour, checked to tell untouched photo pixels from erased (0) or clothed ones.
   */
  static final int BLUE = Color.BLUE;
  Bitmap photo = Bitmap.createBitmap(200, 240, Bitmap.Config.ARGB_8888);

  /** What the main screen does on a first start: kids_assets.zip extracted into the files folder. */
  static void unzipAssets(Context c) throws Exception {
    // The archive is first copied from the assets into the cache, because ZipFile reads it from a
    // file path.
    File zip = new File(c.getCacheDir(), "kids_assets.zip");
    try (InputStream in = c.getAssets().open("kids_assets.zip")) {
      Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    // The trailing slash makes the files folder the extraction root, where the category folders
    // such as "tshirt" end up.
    new ZipFile(zip.getAbsolutePath()).extractAll(c.getFilesDir() + "/");
  }

  @Before
  public void setUp() throws Exception {
    unzipAssets(RuntimeEnvironment.getApplication());
    photo.eraseColor(BLUE);
    Kids_Crop_Display.croppedBitmap = photo;
    // Cleared because a later visit opens on a saved edit instead of the cropped photo; without
    // this, a test could inherit another test's edit.
    Kids_CatagorySelect_Display.editedBitmap = null;
  }

  static Kids_Clothes_Display open() {
    Kids_Clothes_Display a = Robolectric.buildActivity(Kids_Clothes_Display.class).setup().get();
    ShadowLooper.idleMainLooper();
    return a;
  }

  /** One touch event; two coordinate pairs make a two-finger event. */
  static void touch(View v, int action, float... xy) {
    long t = SystemClock.uptimeMillis();
    // Each x, y pair is one pointer, with id equal to its index; an odd trailing value is ignored.
    int n = xy.length / 2;
    MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
    for (int i = 0; i < n; i++) {
      props[i] = new MotionEvent.PointerProperties();
      props[i].id = i;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = xy[2 * i];
      coords[i].y = xy[2 * i + 1];
    }
    // Down time and event time are the same; meta state, buttons, device, edge flags, source and
    // flags are all 0, and the x and y precision are 1.
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
  }

  static void pinch(View v, float x0, float y0, float x1, float y1, float x2, float y2) {
    touch(v, MotionEvent.ACTION_DOWN, x0, y0);
    // The second pointer's index 1 is shifted into the action's pointer-index bits (shift 8), so
    // this reports the second finger going down.
    touch(v, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), x0, y0, x1, y1);
    // Only the second finger moves, so the spread changes from (x0, y0)→(x1, y1) to (x0, y0)→(x2,
    // y2); for example, 40 px becoming 80 px is a zoom of 2.
    touch(v, MotionEvent.ACTION_MOVE, x0, y0, x2, y2);
  }

  /** Draws the view as a frame of the screen does. */
  static Bitmap frame(View v) {
    Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
    // A frame is drawn in software, so whatever the view paints in onDraw is exercised and can be
    // read back.
    v.draw(new Canvas(b));
    return b;
  }

  /** A finger stroke along y from x0 to x1, a frame drawn after each move. */
  static void stroke(View v, float y, float x0, float x1) {
    touch(v, MotionEvent.ACTION_DOWN, x0, y);
    // Steps of 20 px; for 20..180 that gives moves at 40, 60, …, 180, and the lift lands on x1.
    for (float x = x0 + 20; x <= x1; x += 20) {
      touch(v, MotionEvent.ACTION_MOVE, x, y);
      frame(v);
    }
    touch(v, MotionEvent.ACTION_UP, x1, y);
    frame(v);
  }

  /** The thumbnail cards in the strip. */
  static List<View> cards(View v, List<View> out) {
    // The search is depth-first, so the list follows layout order and index 1 is the second card
    // shown.
    if (v.getId() == R.id.cardrow_linear) {
      out.add(v);
    }
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      cards(((ViewGroup) v).getChildAt(i), out);
    }
    return out;
  }

  static int resId(Drawable d) {
    // Reports the drawable resource the drawable was made from, so pressed and unpressed images
    // can be compared.
    return shadowOf(d).getCreatedFromResId();
  }

  static float[] values(Matrix matrix) {
    float[] m = new float[9];
    // Android order: [0] scale x, [1] skew x, [2] translate x, [3] skew y, [4] scale y, [5]
    // translate y.
    matrix.getValues(m);
    return m;
  }

  @Test
  public void categoriesListTheirClothesAndATappedOneSitsOverThePhoto() {
    Kids_Clothes_Display a = open();
    assertSame(photo, a.eraseView.baseBitmap);
    assertEquals(BLUE, frame(a.clothesFrame).getPixel(100, 100));
    TextView header = a.findViewById(R.id.kidcloth_headtxt);
    int[] buttons = {R.id.bottomimg_tshirt, R.id.bottomimg_shirt, R.id.bottomimg_blazers,
        R.id.bottomimg_sherwani, R.id.bottomimg_police};
    String[] titles = {"T-Shirt", "Shirt", "Blazer", "Sherwani", "Police Suit"};
    String[] folders = {"tshirt", "shirt", "blazer", "sherwani", "policesuit"};
    int[] pressed = {R.drawable.t_shirt_presed, R.drawable.shirt_presed, R.drawable.blazer_presed,
        R.drawable.sherwani_presed, R.drawable.police_presed};
    for (int i = 0; i < buttons.length; i++) {
      ImageView button = a.findViewById(buttons[i]);
      button.performClick();
      assertEquals(titles[i], header.getText().toString());
      assertEquals(pressed[i], resId(button.getDrawable()));
      assertEquals(View.VISIBLE, a.assetsLayout.getVisibility());
      // Each category folder lists three clothes, and every path sits directly in that category's
      // folder.
      assertEquals(3, cards(a.assetList, new ArrayList<View>()).size());
      for (Object path : a.assetPaths) {
        assertEquals(folders[i], new File((String) path).getParentFile().getName());
      }
      // Tapping the pressed button again closes the strip and restores the button's unpressed
      // image.
      button.performClick();
      assertEquals(View.GONE, a.assetsLayout.getVisibility());
      assertNotEquals(pressed[i], resId(button.getDrawable()));
    }
    a.shirtButton.performClick();
    a.closeButton.performClick();
    assertEquals(View.GONE, a.assetsLayout.getVisibility());
    assertEquals("Clothes", header.getText().toString());
    a.policeButton.performClick();
    // With the strip open, back only closes the strip; the activity does not finish.
    a.onBackPressed();
    assertEquals(View.GONE, a.assetsLayout.getVisibility());
    assertFalse(a.isFinishing());

    // a thumbnail shows its cloth over the photo and is highlighted
    a.tshirtButton.performClick();
    cards(a.assetList, new ArrayList<View>()).get(1).performClick();
    Bitmap cloth = ((BitmapDrawable) a.zoomView.getDrawable()).getBitmap();
    assertTrue(cloth.sameAs(BitmapFactory.decodeFile((String) a.assetPaths.get(1))));
    List<View> cards = cards(a.assetList, new ArrayList<View>());
    assertEquals(R.drawable.box_presed, resId(cards.get(1).getBackground()));
    assertEquals(R.drawable.box_unpresed, resId(cards.get(0).getBackground()));
    float[] m = values(a.zoomView.getImageMatrix());
    // The screen centre of the cloth is its translation plus half its size times the scale.
    float cx = m[2] + cloth.getWidth() * m[0] / 2;
    float cy = m[5] + cloth.getHeight() * m[4] / 2;
    assertNotEquals(BLUE, frame(a.clothesFrame).getPixel((int) cx, (int) cy));
    // one finger moves it, two fingers zoom it
    touch(a.clothesFrame, MotionEvent.ACTION_DOWN, cx, cy);
    touch(a.clothesFrame, MotionEvent.ACTION_MOVE, cx + 30, cy + 10);
    touch(a.clothesFrame, MotionEvent.ACTION_UP, cx + 30, cy + 10);
    float[] n = values(a.zoomView.getImageMatrix());
    // Half-pixel tolerance for float rounding: a one-finger drag shifts the cloth by exactly (30,
    // 10).
    assertEquals(m[2] + 30, n[2], 0.5f);
    assertEquals(m[5] + 10, n[5], 0.5f);
    pinch(a.clothesFrame, cx, cy, cx + 40, cy, cx + 80, cy);
    assertEquals(m[0] * 2, values(a.zoomView.getImageMatrix())[0], 0.01f);
  }

  @Test
  public void eraserStrokesClearAndUndoRedoRepairMoveAndFlipWork() {
    Kids_Clothes_Display a = open();
    a.eraseButton.performClick();
    for (View tools : new View[] {a.eraserMenu, a.eraseSizeLayout, a.eraseSubmenu}) {
      assertEquals(View.VISIBLE, tools.getVisibility());
    }
    // the brush point sits 140 px above the finger
    stroke(a.clothesFrame, 200, 20, 180);
    // 0 means transparent: the mask is the photo copy that strokes clear, and (100, 200) under the
    // finger stays blue.
    assertEquals(0, a.eraseView.maskBitmap.getPixel(100, 60));
    assertEquals(BLUE, a.eraseView.maskBitmap.getPixel(100, 200));
    assertEquals(0, frame(a.clothesFrame).getPixel(100, 60));
    a.undoButton.performClick();
    assertEquals(BLUE, a.eraseView.maskBitmap.getPixel(100, 60));
    // The one stroke was already undone, so this undo only shows the toast.
    a.undoButton.performClick();
    assertEquals("No more undo", ShadowToast.getTextOfLatestToast());
    a.redoButton.performClick();
    assertEquals(0, a.eraseView.maskBitmap.getPixel(100, 60));
    a.redoButton.performClick();
    assertEquals("No more redo", ShadowToast.getTextOfLatestToast());
    // repair paints the photo back under the brush
    a.repairButton.performClick();
    // Repair runs along y = 200 again, so it paints the photo back along y = 60.
    stroke(a.clothesFrame, 200, 40, 160);
    assertEquals(BLUE, a.eraseView.maskBitmap.getPixel(100, 60));
    // the size bar widens the brush (above 25), the offset bar moves the point
    a.eraseToolButton.performClick();
    a.widthSeekBar.setProgress(20);
    assertEquals(25, a.eraseView.brushRadius, 0);
    a.widthSeekBar.setProgress(180);
    a.offsetSeekBar.setProgress(50);
    stroke(a.clothesFrame, 220, 20, 180);
    // point at 220 - 2 * 50 = 120, radius 90
    assertEquals(0, a.eraseView.maskBitmap.getPixel(100, 205));
    assertEquals(BLUE, a.eraseView.maskBitmap.getPixel(100, 235));
    // move mode: one finger pans, two fingers zoom and turn
    a.moveButton.performClick();
    assertEquals(View.VISIBLE, a.bottomMenu.getVisibility());
    touch(a.clothesFrame, MotionEvent.ACTION_DOWN, 100, 100);
    touch(a.clothesFrame, MotionEvent.ACTION_MOVE, 130, 120);
    touch(a.clothesFrame, MotionEvent.ACTION_UP, 130, 120);
    float[] m = values(a.eraseView.imageMatrix);
    assertEquals(30, m[2], 0.5f);
    assertEquals(20, m[5], 0.5f);
    // After the pan by (30, 20) the photo's corner sits at (30, 20), so (35, 25) shows blue photo.
    assertEquals(BLUE, frame(a.clothesFrame).getPixel(30 + 5, 20 + 5));
    // from 50 px apart, level, to 100 px apart, upright
    pinch(a.clothesFrame, 100, 100, 150, 100, 100, 200);
    m = values(a.eraseView.imageMatrix);
    // Going from (50, 0) to (0, 100) doubles the length and turns it 90°, so the matrix is a pure
    // rotation times 2: cos term 0, sine term ±2.
    assertEquals(0, m[0], 0.01f);
    assertEquals(2, Math.abs(m[1]), 0.01f);
    // flip mirrors the photo and starts a fresh history
    Bitmap before = a.eraseView.maskBitmap;
    a.flipButton.performClick();
    for (int x = 0; x < before.getWidth(); x += 7) {
      // Row 60 is sampled every 7 px; pixel x before the flip must equal pixel width-1-x after it.
      assertEquals(before.getPixel(x, 60), a.eraseView.maskBitmap.getPixel(before.getWidth() - 1 - x, 60));
    }
    a.undoButton.performClick();
    // The flip starts a fresh history, so nothing is left to undo.
    assertEquals("No more undo", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void autoCropResultFromTheEraseScreenReplacesThePhoto() throws Exception {
    Kids_Clothes_Display a = open();
    a.autoCropButton.performClick();
    IntentForResult toCrop = shadowOf(a).getNextStartedActivityForResult();
    assertEquals(1005, toCrop.requestCode);
    Kids_FreeAutoCrop_Display crop =
        Robolectric.buildActivity(Kids_FreeAutoCrop_Display.class, toCrop.intent).setup().get();
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    // freehand without an outline hands on the whole photo
    crop.manualCropButton.performClick();
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    crop.doneButton.performClick();
    IntentForResult toErase = AutoCropScreenTest.eraseScreen(crop);
    Kids_ManualErase_Display erase = ManualEraseScreenTest.open(Kids_ManualErase_Display.inputBitmap);
    erase.eraserView.performClick();
    // A stroke along y = 300 on the erase screen clears a band around y = 160 there.
    stroke(erase.eraseView, 300, 0, 320);
    erase.okView.performClick();
    // Finishing waits on work off the main thread, hence the polling.
    AutoCropScreenTest.waitFor(() -> erase.isFinishing());
    // The erase screen's result goes to the crop screen first, which then finishes and forwards
    // its own result to the clothes screen.
    shadowOf(crop).receiveResult(toErase.intent, shadowOf(erase).getResultCode(), shadowOf(erase).getResultIntent());
    assertTrue(crop.isFinishing());
    shadowOf(a).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
    Bitmap result = Kids_ManualErase_Display.inputBitmap;
    // The clothes screen uses the very bitmap the erase screen left in the static field, not a
    // copy.
    assertSame(result, a.eraseView.baseBitmap);
    // the photo fitted to 291x350, less the band the stroke erased at y = 160
    assertEquals(291, result.getWidth());
    Bitmap seen = frame(a.clothesFrame);
    assertEquals(0, seen.getPixel(100, 160));
    assertEquals(BLUE, seen.getPixel(100, 250));
  }

  @Test
  public void doneKeepsThePhotoWithTheClothAndBackAsksBeforeDiscarding() {
    Kids_Clothes_Display a = open();
    a.eraseButton.performClick();
    // Erases a band around y = 60 before a cloth is added.
    stroke(a.clothesFrame, 200, 20, 180);
    a.moveButton.performClick();
    a.blazerButton.performClick();
    cards(a.assetList, new ArrayList<View>()).get(0).performClick();
    Bitmap seen = frame(a.clothesFrame);
    a.doneButton.performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    assertTrue(a.isFinishing());
    Bitmap edited = Kids_CatagorySelect_Display.editedBitmap;
    // The saved edit matches the frame on screen pixel for pixel: photo, erased band and cloth
    // together.
    assertTrue(edited.sameAs(seen));
    assertEquals(0, edited.getPixel(24, 60));
    assertEquals(BLUE, edited.getPixel(5, 235));
    // A point the blazer covers is not photo blue in the saved edit.
    assertTrue(a.zoomView.hitsImage(160, 130) && edited.getPixel(160, 130) != BLUE);

    // the next visit opens on this edit; leaving unchanged asks nothing, after a change it asks
    a = open();
    // The next visit opens on the saved edit, because editedBitmap is now set.
    assertSame(edited, a.eraseView.baseBitmap);
    // Nothing was changed yet, so back finishes without asking.
    a.onBackPressed();
    assertTrue(a.isFinishing());
    a = open();
    a.shirtButton.performClick();
    a.closeButton.performClick();
    a.backButton.performClick();
    assertEquals("Do you want to discard changes?",
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    // -2 is BUTTON_NEGATIVE, which keeps the screen open; -1 below is BUTTON_POSITIVE, which
    // discards.
    ShadowAlertDialog.getLatestAlertDialog().getButton(-2).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(a.isFinishing());
    a.onBackPressed();
    ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(a.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    // Discarding leaves the earlier saved edit in place.
    assertSame(edited, Kids_CatagorySelect_Display.editedBitmap);
  }
}
