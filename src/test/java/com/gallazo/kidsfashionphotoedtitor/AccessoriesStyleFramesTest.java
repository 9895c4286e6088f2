/*
 * Robolectric tests that drive the accessories, style and frames activities with real clicks and
 * touch events, then check the bitmap each screen leaves in
 * Kids_CatagorySelect_Display.editedBitmap and the result code it finishes with. setUp resets the
 * statics those screens read at start, unzips the asset folders and queues AsyncTask work in
 * background, so openStyle can see the wait dialog before it runs the queued detection. The touch
 * helpers send events through the root view, so hit-testing, the screens' listeners and
 * StickerView's handles all run as they would on a device. Each helper idles the main looper so
 * posted work finishes before the asserts, and native graphics mode lets getPixel and sameAs
 * compare real pixels.
 */
package com.gallazo.kidsfashionphotoedtitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import ui.StickerView;

/** The accessories, style and frames screens, opened as the hub opens them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccessoriesStyleFramesTest {
  /**
   * Filled by the overridden AsyncTask executor; nothing in it runs until openStyle loops over it,
   * and JUnit's new instance per test keeps one test's tasks out of the next.
   */
  private final List<Runnable> background = new ArrayList<>();
  /**
   * Root of the unzipped asset folders; tests count the files in its subfolders to know how many
   * thumbnail rows a strip should show.
   */
  private File assets;

  @Before
  public void setUp() throws Exception {
    // The hub opens these screens with its statics set; a previous test's statics must not leak.
    Kids_CatagorySelect_Display.editedBitmap = null;
    // The 600x800 photo with a face box is the default input; tests that need another photo
    // replace it before calling open.
    Kids_Crop_Display.croppedBitmap = photo(true);
    Kids_Accessories_Display.hasChanges = false;
    Kids_Style_Display.HistoryFlage = false;
    Kids_Frames_Display.isChanged = false;
    // Face detection waits until the test runs it, so "Please wait" can be seen meanwhile.
    ShadowPausedAsyncTask.overrideExecutor(background::add);
    Context app = RuntimeEnvironment.getApplication();
    ClothesScreenTest.unzipAssets(app);
    assets = new File(app.getFilesDir(), "kids_assets");
  }

  // ---------------------------------------------------------------- accessories

  @Test
  public void accessoriesPlaceTintAndSaveSticker() {
    // With no edited bitmap, the screen shows croppedBitmap.
    Kids_Accessories_Display a = open(Kids_Accessories_Display.class);
    Bitmap shown = bitmapOf(a.manImage);
    assertEquals(a.frameLayout.getWidth(), shown.getWidth());
    // The 600x800 photo keeps its 3:4 shape at full layout width: a 720 px wide layout needs a 960
    // px high bitmap, since 800*720 = 600*960.
    assertEquals(800 * shown.getWidth(), 600 * shown.getHeight());
    assertEquals(shown.getHeight(), a.frameLayout.getHeight());

    // Opening a category sets its header, swaps in the pressed icon and fills the strip, here with
    // three thumbnails.
    click(a.capImage);
    assertEquals("Cap", a.headerText.getText().toString());
    assertEquals(R.drawable.cap_presed, resId(a.capImage.getDrawable()));
    List<View> rows = rows(a.assetsRecycler);
    assertEquals(3, rows.size());
    click(rows.get(1));
    // Child 0 is the photo, so the first sticker added is child 1.
    StickerView sticker = (StickerView) a.frameLayout.getChildAt(1);
    assertEquals(450, sticker.getWidth());
    // The sticker is StickerView's 450 px default, so left plus 225 is its centre, expected at the
    // photo's centre within one pixel.
    assertEquals(shown.getWidth() / 2, sticker.getLeft() + 225, 1);
    assertEquals(shown.getHeight() / 2, sticker.getTop() + 225, 1);
    assertTrue(sticker.selected);
    assertEquals(R.drawable.box_presed, resId(rows(a.assetsRecycler).get(1).getBackground()));

    // The centre of the sticker lies away from both corner handles, so the tap selects it and the
    // host shows the alpha and colour bars.
    tap(sticker, 225, 225);
    assertEquals(View.VISIBLE, a.seekbarLayout.getVisibility());
    // A tap 40% along the bar must give a progress strictly inside 0..255, and the same value
    // becomes the sticker image's alpha.
    tap(a.alphaSeekBar, a.alphaSeekBar.getWidth() * 0.4f, a.alphaSeekBar.getHeight() / 2f);
    int alpha = a.alphaSeekBar.getProgress();
    assertTrue(alpha > 0 && alpha < 255);
    assertEquals(alpha, sticker.imageView.getImageAlpha());
    tap(a.colorSeekBar, a.colorSeekBar.getWidth() * 0.3f, a.colorSeekBar.getHeight() / 2f);
    assertNotNull(sticker.imageView.getDrawable().getColorFilter());
    click(a.findViewById(R.id.img_close_seekbar));
    assertFalse(sticker.selected);
    assertEquals(View.GONE, a.seekbarLayout.getVisibility());

    // The centre of the photo before saving; done must draw the sticker over it, so the saved
    // centre pixel differs.
    int plain = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    click(a.doneButton);
    Bitmap result = Kids_CatagorySelect_Display.editedBitmap;
    assertEquals(shown.getWidth(), result.getWidth());
    assertTrue(result.getPixel(result.getWidth() / 2, result.getHeight() / 2) != plain);
    assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    assertTrue(a.isFinishing());
  }

  @Test
  public void accessoriesCategoriesDeselectDeleteAndBack() {
    // A previous edit in editedBitmap takes priority over croppedBitmap, so the screen opens on
    // the green square.
    Bitmap last = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
    last.eraseColor(Color.GREEN);
    Kids_CatagorySelect_Display.editedBitmap = last;
    Kids_Accessories_Display a = open(Kids_Accessories_Display.class);
    Bitmap shown = bitmapOf(a.manImage);
    assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

    // Back with nothing changed leaves at once.
    click(a.backButton);
    assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    assertTrue(a.isFinishing());

    // The first instance has finished, so a fresh one is built for the rest of the test.
    a = open(Kids_Accessories_Display.class);
    ImageView[] icons = {a.capImage, a.chainImage, a.tieImage, a.earringsImage, a.gogglesImage};
    String[] headers = {"Cap", "Chain", "Tie", "Earring", "Goggle"};
    String[] folders = {"cap", "chain", "tie", "earrings", "goggles"};
    // Each category shows its header and strip, one row per file in its folder, and adapter paths
    // only from that folder.
    for (int i = 0; i < icons.length; i++) {
      click(icons[i]);
      assertEquals(headers[i], a.headerText.getText().toString());
      assertEquals(View.VISIBLE, a.assetsLayout.getVisibility());
      assertEquals(new File(assets, folders[i]).list().length, rows(a.assetsRecycler).size());
      for (Object path : a.adapter.paths) {
        assertTrue((String) path, ((String) path).contains("/kids_assets/" + folders[i] + "/"));
      }
    }
    // Clicking the open category again closes it: the header falls back to "Fashion" and the icon
    // to its unpressed drawable.
    click(a.gogglesImage);
    assertEquals("Fashion", a.headerText.getText().toString());
    assertEquals(View.GONE, a.assetsLayout.getVisibility());
    assertEquals(R.drawable.goggles_unpresed, resId(a.gogglesImage.getDrawable()));

    click(a.tieImage);
    click(rows(a.assetsRecycler).get(0));
    StickerView sticker = (StickerView) a.frameLayout.getChildAt(1);
    tap(sticker, 225, 225);
    // A tap on the photo outside the sticker deselects it and closes the bars.
    tap(a.manImage, 20, 20);
    assertFalse(sticker.selected);
    assertEquals(View.GONE, a.seekbarLayout.getVisibility());
    // The delete handle (top-left corner) removes the selected sticker.
    tap(sticker, 225, 225);
    // At xhdpi the handle radius is min(12*2, 450/6) = 24, so at scale 1 the delete zone is 48x48
    // and 5,5 falls in it; the up event then removes the sticker.
    tap(sticker, 5, 5);
    // Only the photo is left.
    assertEquals(1, a.frameLayout.getChildCount());
    assertEquals(View.GONE, a.seekbarLayout.getVisibility());

    // Back after a change asks; No stays, Yes leaves without a result.
    click(a.backButton);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Do you want to discard changes?", messageOf(dialog));
    click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    assertFalse(a.isFinishing());
    click(a.backButton);
    click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    assertTrue(a.isFinishing());
    // Yes clears the static change flag, so the next visit starts clean.
    assertFalse(Kids_Accessories_Display.hasChanges);
  }

  // ---------------------------------------------------------------- style

  @Test
  public void styleFitsStickersToTheDetectedFace() {
    Kids_Style_Display a = openStyle();
    // Factor from photo pixels to layout pixels; with a 720 px layout it is 1.2, putting the eyes
    // at 312 and 408 across and 456 down.
    float s = a.layoutWidth / 600f;
    assertEquals(800 * a.layoutWidth, 600 * a.layoutHeight);
    assertEquals(a.layoutWidth, bitmapOf(a.manImageView).getWidth());
    // The face is the dark box 200..400 x 300..500 of the 600x800 photo.
    float leftEyeX = 260 * s, rightEyeX = 340 * s, eyeY = 380 * s;

    // The first eyeball row adds two stickers, one for each eye, centred on the expected eye
    // points within 3 px.
    click(a.et_bottomimg_eyeball);
    click(rows(a.assetslist).get(0));
    StickerView left = sticker(a, 1), right = sticker(a, 2);
    assertEquals(3, a.stickerContainer.getChildCount());
    assertCentre(left, leftEyeX, eyeY);
    assertCentre(right, rightEyeX, eyeY);
    // A second eyeball choice swaps the images of the existing pair rather than adding stickers,
    // so the count stays 3.
    click(rows(a.assetslist).get(2));
    assertEquals(3, a.stickerContainer.getChildCount());
    Bitmap eye3 = BitmapFactory.decodeFile(new File(assets, "eyeballdisplay/eye_03.png").getPath());
    assertTrue(bitmapOf(left.imageView).sameAs(eye3));
    assertTrue(bitmapOf(right.imageView).sameAs(eye3));

    // Eyebrows also come as a pair, flagged left and right.
    click(a.et_bottomimg_eyebrow);
    click(rows(a.assetslist).get(0));
    StickerView leftBrow = sticker(a, 3), rightBrow = sticker(a, 4);
    assertTrue(leftBrow.leftEyebrow && rightBrow.rightEyebrow);
    // A horizontal mirror with filtering off, so sameAs can require the right brow to be the exact
    // flip of the left.
    Matrix mirror = new Matrix();
    mirror.preScale(-1, 1);
    Bitmap brow = bitmapOf(leftBrow.imageView);
    assertTrue(bitmapOf(rightBrow.imageView).sameAs(
        Bitmap.createBitmap(brow, 0, 0, brow.getWidth(), brow.getHeight(), mirror, false)));
    // Both brows sit above the eye line, the left one to the left of the right one.
    assertTrue(centreY(leftBrow) < eyeY && centreY(rightBrow) < eyeY);
    assertTrue(centreX(leftBrow) < centreX(rightBrow));

    click(a.et_hairstyle);
    // Two hair choices in a row still leave six children, so the second replaces the first.
    click(rows(a.assetslist).get(0));
    click(rows(a.assetslist).get(1));
    assertEquals(6, a.stickerContainer.getChildCount());
    StickerView hair = sticker(a, 5);
    // Hair is centred between the eyes and above the top of the face box (photo row 300).
    assertEquals((leftEyeX + rightEyeX) / 2, centreX(hair), 3);
    assertTrue(centreY(hair) < 300 * s);

    click(a.topimg_done);
    Bitmap result = Kids_CatagorySelect_Display.editedBitmap;
    assertEquals(a.layoutWidth, result.getWidth());
    assertEquals(a.layoutHeight, result.getHeight());
    // The saved bitmap has the layout's size and shows the hair where its sticker was.
    assertTrue(result.getPixel((int) centreX(hair), (int) centreY(hair)) != Color.WHITE);
    assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    assertTrue(a.isFinishing());
  }

  @Test
  public void styleWithoutFaceAddsFreeStickersAndBarsEditThem() {
    // A plain white photo gives the detector no face, which the screen reports with a toast.
    Kids_Crop_Display.croppedBitmap = photo(false);
    Kids_Style_Display a = openStyle();
    assertEquals("No face Detect", ShadowToast.getTextOfLatestToast());

    click(a.et_hairstyle);
    click(rows(a.assetslist).get(1));
    // With no face, stickers are added freely at the default 450 px, centred in the layout.
    StickerView free = sticker(a, 1);
    assertEquals(450, free.getWidth());
    assertCentre(free, a.layoutWidth / 2f, a.layoutHeight / 2f);

    tap(free, 225, 225);
    assertEquals(View.VISIBLE, a.sliderAllLayout.getVisibility());
    tap(a.alphaSeekBar, a.alphaSeekBar.getWidth() * 0.5f, a.alphaSeekBar.getHeight() / 2f);
    assertEquals(a.alphaSeekBar.getProgress(), free.imageView.getImageAlpha());
    assertTrue(free.imageView.getImageAlpha() < 255);
    tap(a.colorSeekBar, a.colorSeekBar.getWidth() * 0.6f, a.colorSeekBar.getHeight() / 2f);
    assertNotNull(free.imageView.getDrawable().getColorFilter());
    // The colour bar's position is stored on the sticker so it can be restored when the sticker is
    // selected again.
    assertEquals(a.colorSeekBar.position, free.getSelectedColor());

    // The first back press only closes the bars; the second asks to discard.
    click(a.le_bottomimg_back);
    assertEquals(View.GONE, a.sliderAllLayout.getVisibility());
    click(a.le_bottomimg_back);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Do you want to discard changes?", messageOf(dialog));
    click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    assertTrue(a.isFinishing());
  }

  @Test
  public void styleDeletedEyeIsPlacedAgainByTheNextTap() {
    Kids_Style_Display a = openStyle();
    click(a.et_bottomimg_eyeball);
    click(rows(a.assetslist).get(0));
    StickerView left = sticker(a, 1);
    assertTrue(left.leftEyeball);
    // A centre tap selects the eye so that its delete handle becomes active for the corner tap
    // that follows.
    tap(left, left.getWidth() / 2f, left.getHeight() / 2f);
    tap(left, 3, 3);
    // The right eye moves down to index 1 after the left one is removed.
    assertEquals(2, a.stickerContainer.getChildCount());
    assertTrue(sticker(a, 1).rightEyeball);

    click(a.et_bottomimg_eyeball);
    click(rows(a.assetslist).get(1));
    // The next eyeball choice places only the missing left eye again, as a third child after the
    // right one.
    assertEquals(3, a.stickerContainer.getChildCount());
    assertTrue(sticker(a, 2).leftEyeball);
  }

  // ---------------------------------------------------------------- frames

  @Test
  public void framesPutFrameOverMovedFlippedPhoto() {
    // Left half red, right half blue, so a mirror swaps the colours at the two edges.
    Bitmap redBlue = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
    redBlue.eraseColor(Color.BLUE);
    Paint red = new Paint();
    red.setColor(Color.RED);
    new Canvas(redBlue).drawRect(0, 0, 300, 400, red);
    Kids_Crop_Display.croppedBitmap = redBlue;
    Kids_Frames_Display a = open(Kids_Frames_Display.class);
    assertEquals("Alphabetic Frames", a.txt_frames_Header.getText().toString());
    List<View> rows = rows(a.assetsRecycler);
    assertEquals(2, rows.size());
    assertEquals(R.drawable.box_presed, resId(rows.get(0).getBackground()));
    Bitmap first = BitmapFactory.decodeFile(new File(assets, "frame/Alphabetic/alphabetic_01.png").getPath());
    assertTrue(bitmapOf(a.img_frame_catagory).sameAs(first));
    // Frame and container share their width-to-height ratio; the tolerance of one container height
    // allows a pixel of rounding in the width.
    assertEquals(first.getWidth() * a.frameContainer.getHeight(), first.getHeight() * a.frameContainer.getWidth(), a.frameContainer.getHeight());

    click(a.img_frame_bithday);
    click(rows(a.assetsRecycler).get(1));
    Bitmap frame = BitmapFactory.decodeFile(new File(assets, "frame/Birthday/birthday_02.png").getPath());
    assertTrue(bitmapOf(a.img_frame_catagory).sameAs(frame));
    assertEquals(R.drawable.box_presed, resId(rows(a.assetsRecycler).get(1).getBackground()));
    // The highlight belongs to the category: another category shows row 1 unhighlighted, and
    // returning to birthday shows it highlighted again.
    click(a.img_frame_love);
    assertEquals(R.drawable.box_unpresed, resId(rows(a.assetsRecycler).get(1).getBackground()));
    click(a.img_frame_bithday);
    assertEquals(R.drawable.box_presed, resId(rows(a.assetsRecycler).get(1).getBackground()));
    click(a.img_close_recycle_frames);
    assertEquals(View.GONE, a.assetsPanel.getVisibility());

    // One finger drags the photo, two fingers zoom it; flip mirrors it.
    ImageView photo = Kids_Frames_Display.userImageView;
    View box = a.frameContainer;
    // A one-finger drag of 40,30 moves the photo by the same 40,30.
    touch(box, MotionEvent.ACTION_DOWN, 300, 300);
    touch(box, MotionEvent.ACTION_MOVE, 340, 330);
    touch(box, MotionEvent.ACTION_UP, 340, 330);
    assertEquals(40, photo.getTranslationX(), 0.5);
    assertEquals(30, photo.getTranslationY(), 0.5);
    touch(box, MotionEvent.ACTION_DOWN, 400, 700);
    // The pointer index 1 sits in the action's upper bits, marking the second finger going down.
    touch(box, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 700, 500, 700);
    // The fingers move apart from 100 px to 200 px about the same midpoint, so the scale doubles
    // while the translation stays at 40.
    touch(box, MotionEvent.ACTION_MOVE, 350, 700, 550, 700);
    touch(box, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 350, 700, 550, 700);
    touch(box, MotionEvent.ACTION_UP, 350, 700);
    assertEquals(2, photo.getScaleX(), 0.01);
    assertEquals(40, photo.getTranslationX(), 0.5);
    click(a.img_frame_flip);
    Bitmap flipped = bitmapOf(photo);
    // After the flip, blue is on the left and red on the right.
    assertEquals(Color.BLUE, flipped.getPixel(5, 5));
    assertEquals(Color.RED, flipped.getPixel(flipped.getWidth() - 5, 5));

    click(a.img_frame_donebutton);
    Bitmap result = Kids_CatagorySelect_Display.editedBitmap;
    assertEquals(box.getWidth(), result.getWidth());
    // The frame is drawn over the photo, so the saved corner matches the frame's own corner pixel.
    assertEquals(frame.getPixel(2, 2), result.getPixel(3, 3));
    int middle = result.getPixel(result.getWidth() / 2, result.getHeight() / 2);
    // The middle shows the moved, zoomed and flipped photo, so it must be one of its two colours.
    assertTrue(middle == Color.BLUE || middle == Color.RED);
    assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    assertTrue(a.isFinishing());
  }

  @Test
  public void framesCategoriesFirstHighlightAndBack() {
    Kids_Frames_Display a = open(Kids_Frames_Display.class);
    // The first frame, shown at start, keeps its highlight when its category comes back.
    click(a.img_frame_animal);
    click(a.img_frame_alphabetic);
    assertEquals(R.drawable.box_presed, resId(rows(a.assetsRecycler).get(0).getBackground()));

    ImageView[] icons = {a.img_frame_bithday, a.img_frame_playhouse, a.img_frame_animal, a.img_frame_bird,
        a.img_frame_love, a.img_frame_flower, a.img_frame_geomatric, a.img_frame_wooden, a.img_frame_lineal, a.img_frame_alphabetic};
    String[] folders = {"Birthday", "Play_house", "Animal", "Bird", "love", "flowers", "geometric", "wooden", "lineal", "Alphabetic"};
    for (int i = 0; i < icons.length; i++) {
      click(icons[i]);
      assertEquals(View.VISIBLE, a.assetsPanel.getVisibility());
      File folder = new File(assets, "frame/" + folders[i]);
      String[] files = folder.list();
      // Files are sorted, so the second row must show the second file by name.
      Arrays.sort(files);
      List<View> rows = rows(a.assetsRecycler);
      assertEquals(files.length, rows.size());
      Bitmap shown = bitmapOf((ImageView) rows.get(1).findViewById(R.id.image_row_Item));
      assertTrue(folders[i], shown.sameAs(BitmapFactory.decodeFile(new File(folder, files[1]).getPath())));
    }
    // Alphabetic is open from the loop's last step, so this click closes it.
    click(a.img_frame_alphabetic);
    assertEquals("Frames", a.txt_frames_Header.getText().toString());
    assertEquals(View.GONE, a.assetsPanel.getVisibility());

    // Back closes the strip first, then asks.
    click(a.img_frame_wooden);
    // With the strip open, back only hides it and the screen stays.
    a.onBackPressed();
    assertEquals(View.GONE, a.assetsPanel.getVisibility());
    assertFalse(a.isFinishing());
    click(a.img_frame_backbutton);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Do you want to discard changes?", messageOf(dialog));
    click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    assertFalse(a.isFinishing());
    click(a.img_frame_backbutton);
    click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    assertTrue(a.isFinishing());
  }

  // ---------------------------------------------------------------- helpers

  /** 600x800 white photo; with a face, a dark box at 200..400 x 300..500. */
  private static Bitmap photo(boolean face) {
    Bitmap b = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
    b.eraseColor(Color.WHITE);
    if (face) {
      Paint p = new Paint();
      p.setColor(Color.rgb(120, 80, 60));
      new Canvas(b).drawRect(200, 300, 400, 500, p);
    }
    return b;
  }

  private static <T extends Activity> T open(Class<T> type) {
    // setup runs the activity through create, start, resume and visible; the idle then runs tasks
    // posted up to a second ahead.
    T activity = Robolectric.buildActivity(type).setup().get();
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    return activity;
  }

  /** Opens the style screen and lets face detection run behind its "Please wait" dialog. */
  private Kids_Style_Display openStyle() {
    Kids_Style_Display a = open(Kids_Style_Display.class);
    // The dialog is still showing because the detection task sits queued in background.
    ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
    assertTrue(wait.isShowing());
    assertEquals("Please wait", shadowOf(wait).getMessage().toString());
    // Runs the queued tasks on the test thread; the looper idle that follows delivers their
    // results to the main thread, which closes the dialog.
    for (Runnable r : background) {
      r.run();
    }
    ShadowLooper.idleMainLooper();
    assertFalse(wait.isShowing());
    return a;
  }

  private static void click(View v) {
    // performClick runs the view's click listener directly, with no touch events.
    v.performClick();
    ShadowLooper.idleMainLooper();
  }

  private static void tap(View v, float x, float y) {
    // StickerView acts on both halves: down selects or arms a handle, up deletes when the delete
    // handle was armed.
    touch(v, MotionEvent.ACTION_DOWN, x, y);
    touch(v, MotionEvent.ACTION_UP, x, y);
  }

  /** Sends a touch through the window; pointer coordinates are relative to v's top-left. */
  private static void touch(View v, int action, float... xy) {
    int[] at = new int[2];
    v.getLocationInWindow(at);
    // Each pointer takes one x,y pair; a trailing odd value is ignored.
    int n = xy.length / 2;
    MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
    for (int i = 0; i < n; i++) {
      props[i] = new MotionEvent.PointerProperties();
      // Pointer ids equal their index, matching the pointer index encoded in the POINTER_DOWN and
      // POINTER_UP actions.
      props[i].id = i;
      props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
      coords[i] = new MotionEvent.PointerCoords();
      // Window coordinates are v's location in the window plus the offset given for v.
      coords[i].x = at[0] + xy[2 * i];
      coords[i].y = at[1] + xy[2 * i + 1];
    }
    MotionEvent e = MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    // Dispatching from the root lets parents intercept and hit-test as they would for a real
    // touch.
    v.getRootView().dispatchTouchEvent(e);
    e.recycle();
    ShadowLooper.idleMainLooper();
  }

  /** The thumbnail rows a RecyclerView shows. */
  private static List<View> rows(View v) {
    List<View> out = new ArrayList<>();
    // Collects thumbnail rows depth-first in child order; only views the RecyclerView currently
    // has attached are found.
    if (v.getId() == R.id.cardrow_linear) {
      out.add(v);
    } else if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        out.addAll(rows(((ViewGroup) v).getChildAt(i)));
      }
    }
    return out;
  }

  private static StickerView sticker(Kids_Style_Display a, int index) {
    // Index 0 of the container is not a sticker, so stickers start at 1.
    return (StickerView) a.stickerContainer.getChildAt(index);
  }

  private static float centreX(View v) {
    // Centre from the layout position only; translation, scale and rotation are not included.
    return v.getLeft() + v.getWidth() / 2f;
  }

  private static float centreY(View v) {
    return v.getTop() + v.getHeight() / 2f;
  }

  private static void assertCentre(View v, float x, float y) {
    assertEquals(x, centreX(v), 3);
    assertEquals(y, centreY(v), 3);
  }

  private static Bitmap bitmapOf(ImageView v) {
    // Throws ClassCastException when the drawable is not a BitmapDrawable.
    return ((BitmapDrawable) v.getDrawable()).getBitmap();
  }

  private static int resId(android.graphics.drawable.Drawable d) {
    // The resource id the drawable was inflated from, as recorded by Robolectric's shadow.
    return shadowOf(d).getCreatedFromResId();
  }

  private static String messageOf(AlertDialog dialog) {
    // The message text view of the dialog, found by the platform's android.R.id.message id.
    return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
  }
}
