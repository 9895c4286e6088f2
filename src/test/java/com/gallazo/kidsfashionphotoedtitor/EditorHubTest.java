/*
 * Drives the editor hub activity under Robolectric with native graphics at xxhdpi and checks
 * views, bitmaps, toasts, dialogs and started intents. Each test starts through open(), which
 * builds the main screen first and sets the static bitmaps the hub reads. It then acts through
 * clicks and through touch events sent into the window. The touch helpers map a view's own
 * coordinates to screen points through its matrix, so a drag lands on a rotated or scaled view
 * where it is drawn. Each event advances the fake clock 50 ms, and a gesture must begin with
 * ACTION_DOWN because later events reuse its time.
 */
package com.gallazo.kidsfashionphotoedtitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.gallazo.kidsfashionphotoedtitor.Kids_CatagorySelect_Display.TextArtView;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import ui.StickerView;

/** The editor hub (Kids_CatagorySelect_Display): stickers, text, editor screens, save, back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class EditorHubTest {
  /**
   * Fill colour of the test photos. save() looks for it again in the saved JPEG through
   * assertClose, because compression shifts it slightly.
   */
  static final int PHOTO = 0xFF3060C0;
  /**
   * The activity under test, set by open() and replaced in the empty-font test. click, shown,
   * frame, onPhoto and the row helpers all read it.
   */
  Kids_CatagorySelect_Display hub;
  /**
   * Start time of the gesture in progress. ACTION_DOWN sets it, and every later MotionEvent of the
   * gesture uses it as its downTime.
   */
  long down;

  // The main screen unzips kids_assets and sets the media folder; the crop screen sets the statics.
  Kids_CatagorySelect_Display open(Bitmap crop, Bitmap edit) {
    // AsyncTasks run on the calling thread, so the main screen's asset unzip has finished before
    // the hub is built.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
    // Only the side effects of building the main screen matter here; the activity itself is
    // dropped.
    Robolectric.buildActivity(Kids_Main_Display.class).setup();
    // The hub reads both statics while it is created, so they must be set before it is built. A
    // null edit means there is no earlier edit.
    Kids_Crop_Display.croppedBitmap = crop;
    Kids_CatagorySelect_Display.editedBitmap = edit;
    hub = Robolectric.buildActivity(Kids_CatagorySelect_Display.class).setup().get();
    // Runs the posted layout and loading work, so the tests can then read measured sizes.
    idle(1000);
    return hub;
  }

  static Bitmap solid(int w, int h, int color) {
    // ARGB_8888 keeps exact colours, so getPixel comparisons can use equality.
    Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    b.eraseColor(color);
    return b;
  }

  static void idle(long ms) {
    // A duration advances the fake clock and runs every task due by then. idle(0) runs only what
    // is already due.
    ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
  }

  void click(int id) {
    tap(hub.findViewById(id));
  }

  static void tap(View v) {
    // performClick calls the click listener directly and skips touch dispatch. Tests that need the
    // touch path use drag with a zero move instead.
    v.performClick();
    idle(0);
  }

  Bitmap shown() {
    // The cast assumes photoView holds a BitmapDrawable. Callers compare the bitmap by identity
    // with the one put into editedBitmap.
    return ((BitmapDrawable) hub.photoView.getDrawable()).getBitmap();
  }

  View frame() {
    return hub.findViewById(R.id.frame_imageview);
  }

  // Screen point of a view's own point (lx, ly), through its translation, scale and rotation.
  static float[] at(View v, float lx, float ly) {
    float[] p = {lx, ly};
    // getMatrix covers translation and the scale and rotation about the pivot. The mapped point is
    // therefore relative to the view's layout position. For example, at lx 10 with translationX 60
    // and no scale, p[0] becomes 70.
    v.getMatrix().mapPoints(p);
    int[] l = new int[2];
    ((View) v.getParent()).getLocationOnScreen(l);
    // Adds the parent's screen position and the view's left/top. With the example above, left 100
    // and a parent at screen x 0 give screen x 170.
    return new float[] {l[0] + v.getLeft() + p[0], l[1] + v.getTop() + p[1]};
  }

  // One event through the window, then 50 ms pass.
  void touch(int action, float[] p) {
    // Under the paused looper this is the fake clock. Each touch idles 50 ms, so event times
    // increase inside a gesture.
    long now = SystemClock.uptimeMillis();
    if (action == MotionEvent.ACTION_DOWN) down = now;
    MotionEvent e = MotionEvent.obtain(down, now, action, p[0], p[1], 0);
    // Dispatching from the decor view lets normal hit-testing pick the child that is on top at
    // that point.
    hub.getWindow().getDecorView().dispatchTouchEvent(e);
    e.recycle();
    idle(50);
  }

  // Down at p, move by (dx, dy), up.
  void drag(float[] p, float dx, float dy) {
    touch(MotionEvent.ACTION_DOWN, p);
    // A single move step. The up event comes at the same end point, so a (0, 0) drag is a tap that
    // goes through the touch path.
    touch(MotionEvent.ACTION_MOVE, new float[] {p[0] + dx, p[1] + dy});
    touch(MotionEvent.ACTION_UP, new float[] {p[0] + dx, p[1] + dy});
  }

  void drag(View v, float dx, float dy) {
    // Starts at the view's centre as drawn, taking its current transform into account.
    drag(at(v, v.getWidth() / 2f, v.getHeight() / 2f), dx, dy);
  }

  <T> ArrayList<T> onPhoto(Class<T> type) {
    ArrayList<T> found = new ArrayList<>();
    ViewGroup frame = (ViewGroup) frame();
    // Only direct children of the photo frame are searched, in child order. addText takes the last
    // match as the text it just added.
    for (int i = 0; i < frame.getChildCount(); i++) {
      if (type.isInstance(frame.getChildAt(i))) found.add(type.cast(frame.getChildAt(i)));
    }
    return found;
  }

  Dialog textDialog(String word) {
    // The dialog opened most recently. After an empty entry leaves it open, a second call fills
    // the same dialog again.
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.EditText_Custom)).setText(word);
    dialog.findViewById(R.id.text_ADD).performClick();
    // Runs the work the add button posted. The dialog is returned so the caller can check whether
    // it closed.
    idle(0);
    return dialog;
  }

  TextArtView addText(String word) {
    click(R.id.card_view_text);
    textDialog(word);
    ArrayList<TextArtView> texts = onPhoto(TextArtView.class);
    return texts.get(texts.size() - 1);
  }

  View fontRow(int i) {
    // Walks a fixed nesting inside the typeface panel to the i-th row. Changing those wrappers
    // breaks the casts.
    return ((ViewGroup) ((ViewGroup) hub.typefaceRecycler.getChildAt(0)).getChildAt(0)).getChildAt(i);
  }

  View stickerRow(int i) {
    ViewGroup rows = (ViewGroup) ((ViewGroup) hub.stickerRecycler.getChildAt(0)).getChildAt(0);
    // The i-th sticker row, narrowed to its sticker_iv image view, which is the view that takes
    // the tap.
    return rows.getChildAt(i).findViewById(R.id.sticker_iv);
  }

  int resId(View imageView) {
    // The resource id the drawable was created from. It tells the pressed card image from the
    // unpressed one.
    return shadowOf(((android.widget.ImageView) imageView).getDrawable()).getCreatedFromResId();
  }

  @Test
  public void openFitsTheCroppedPhotoAndHoldsNoAd() {
    open(solid(600, 400, PHOTO), null);
    // 960x1050 px photo area: the 3:2 crop is fitted to its width.
    assertEquals(960, shown().getWidth());
    // Scaling by 960/600 = 1.6 gives a height of 400 × 1.6 = 640, which stays under 1050. The
    // width is the limiting side, and the frame wraps the photo.
    assertEquals(640, shown().getHeight());
    assertEquals(960, frame().getWidth());
    assertEquals(640, frame().getHeight());
    assertNull(hub.detectionResult);
  }

  @Test
  public void openShowsTheLastEditFittedToItsHeight() {
    // Already as high as the area: the fitted photo keeps its size, the area still takes it.
    open(solid(600, 400, PHOTO), solid(500, 1050, Color.GREEN));
    // The earlier edit is shown in place of the crop: a pixel is green, not PHOTO.
    assertEquals(Color.GREEN, shown().getPixel(10, 10));
    // The edit is 500x1050, which already matches the area's height, so the scale is 1 and the
    // frame takes its exact size.
    assertEquals(500, frame().getWidth());
    assertEquals(1050, frame().getHeight());
  }

  @Test
  public void openWithoutAPhotoGoesBackToTheMainScreen() {
    // With neither bitmap set, the hub is expected to toast and start the main screen again.
    open(null, null);
    assertEquals("Something went wrong, Try again", ShadowToast.getTextOfLatestToast());
    Intent main = shadowOf(hub).getNextStartedActivity();
    assertEquals(Kids_Main_Display.class.getName(), main.getComponent().getClassName());
  }

  @Test
  public void stickers() {
    open(solid(600, 400, PHOTO), null);
    click(R.id.card_view_sticker);
    assertEquals(View.VISIBLE, hub.stickerLayout.getVisibility());
    // Opening the panel switches the card to its pressed drawable.
    assertEquals(R.drawable.stickers_presed, resId(hub.stickerCard));
    // The panel lists kids_assets/Sticker in name order: row 1 is sticker_02 (a pink disc).
    tap(stickerRow(1));
    StickerView sticker = onPhoto(StickerView.class).get(0);
    Bitmap image = ((BitmapDrawable) sticker.imageView.getDrawable()).getBitmap();
    File file = new File(hub.getFilesDir(), "kids_assets/Sticker/sticker_02.png");
    // Pixel equality with the PNG decoded from the unzipped assets shows that row 1 maps to the
    // second file in name order.
    assertTrue(image.sameAs(BitmapFactory.decodeFile(file.getPath())));
    // A newly added sticker starts selected.
    assertTrue(sticker.selected);

    float x = sticker.getTranslationX();
    drag(sticker, 60, 40);
    // A drag from the centre moves the translation by exactly dx; the 0.5 tolerance absorbs float
    // rounding.
    assertEquals(x + 60, sticker.getTranslationX(), 0.5f);
    // Handle at the bottom-right corner: pulled out and round, the sticker grows and turns.
    drag(at(sticker, sticker.getWidth() - 10, sticker.getHeight() - 10), 200, -50);
    // Pulling the corner 200 right and 50 up both enlarges the sticker and gives it a negative,
    // counter-clockwise rotation.
    assertTrue(sticker.getScaleX() > 1.2f);
    assertTrue(sticker.getRotation() < -5);

    tap(stickerRow(0));
    StickerView second = onPhoto(StickerView.class).get(1);
    // Adding a second sticker deselects the first.
    assertFalse(sticker.selected);
    drag(at(second, 10, 10), 0, 0);
    // A tap 10 px inside the second sticker's top-left corner is expected to remove it, leaving
    // one sticker.
    assertEquals(1, onPhoto(StickerView.class).size());

    drag(sticker, 0, 0);
    // A touch tap on the sticker selects it again; a tap on the frame then clears the selection.
    assertTrue(sticker.selected);
    click(R.id.frame_imageview);
    assertFalse(sticker.selected);

    click(R.id.card_view_sticker);
    assertEquals(View.GONE, hub.stickerLayout.getVisibility());
    // A second click on the card closes the panel and restores the unpressed drawable.
    assertEquals(R.drawable.stickers_unpresed, resId(hub.stickerCard));
  }

  @Test
  public void text() {
    open(solid(600, 400, PHOTO), null);
    click(R.id.card_view_text);
    Dialog dialog = textDialog("");
    // Empty text is refused with a toast, and the dialog stays open.
    assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
    assertTrue(dialog.isShowing());
    textDialog("Hello");
    assertFalse(dialog.isShowing());
    TextArtView text = onPhoto(TextArtView.class).get(0);
    assertEquals("Hello", text.textView.getText().toString());
    // New text starts black, in the first typeface, with the text panel open.
    assertEquals(Color.BLACK, text.getCurrentTextColor());
    assertSame(hub.typefaces.get(0), text.textView.getTypeface());
    assertEquals(View.VISIBLE, hub.textEditLayout.getVisibility());

    tap(fontRow(1));
    assertSame(hub.typefaces.get(1), text.textView.getTypeface());
    // The chosen row is highlighted in this pink, and the other rows go back to black.
    assertEquals(Color.parseColor("#FF3D93"), ((TextView) fontRow(1)).getCurrentTextColor());
    assertEquals(Color.BLACK, ((TextView) fontRow(0)).getCurrentTextColor());
    // Position 0 of the colour bar is white.
    View bar = hub.textColorSeekBar;
    // A zero-length drag at x = 0 touches the bar's left end.
    drag(at(bar, 0, bar.getHeight() / 2f), 0, 0);
    assertEquals(Color.WHITE, text.getCurrentTextColor());

    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) text.getLayoutParams();
    drag(text, 60, 40);
    // Moving changes layout margins, not translation. The text starts at margin 0,0, so the
    // margins equal the drag.
    assertEquals(60, params.leftMargin);
    assertEquals(40, params.topMargin);
    drag(text.zoomButton, 40, 30);
    // 320x160 is the floor that the shrink test settles at, so the zoom drag must give a size
    // above both values.
    assertTrue(params.width > 320 && params.height > 160);
    // Lets the resize lay out, so at() reads the new size and handle position.
    idle(0);
    // The rotate handle (top right) brought level with the centre turns the text clockwise.
    float[] centre = at(text, text.getWidth() / 2f, text.getHeight() / 2f);
    float[] handle = at(text.rotateButton, 10, 10);
    // Moves the handle only vertically, to the height of the text's centre.
    drag(handle, 0, centre[1] - handle[1]);
    assertTrue(text.getRotation() > 5);

    tap(text.editButton);
    EditText field = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.EditText_Custom);
    // The edit button reopens the dialog filled with the current text.
    assertEquals("Hello", field.getText().toString());
    textDialog("World");
    assertEquals(1, onPhoto(TextArtView.class).size());
    assertEquals("World", text.textView.getText().toString());
    // The edit replaces the words in the same view and keeps the chosen font.
    assertSame(hub.typefaces.get(1), text.textView.getTypeface());

    click(R.id.frame_imageview);
    // A tap on the frame hides the close handle and the panel. A touch on the text shows the
    // handle again, and tapping it removes the text.
    assertEquals(View.GONE, text.closeButton.getVisibility());
    assertEquals(View.GONE, hub.textEditLayout.getVisibility());
    drag(text, 0, 0);
    assertEquals(View.VISIBLE, text.closeButton.getVisibility());
    tap(text.closeButton);
    assertEquals(0, onPhoto(TextArtView.class).size());
  }

  @Test
  public void textTakesTheDefaultFontWhenTheFontFolderIsEmpty() {
    open(solid(600, 400, PHOTO), null);
    // Deletes every unzipped font file. The hub built next, without open(), then reads an empty
    // folder.
    for (File font : new File(hub.getFilesDir(), "kids_assets/typeface").listFiles()) {
      assertTrue(font.delete());
    }
    hub = Robolectric.buildActivity(Kids_CatagorySelect_Display.class).setup().get();
    idle(1000);
    assertSame(Typeface.DEFAULT, addText("Hi").textView.getTypeface());
  }

  @Test
  public void doubleTapClearsOnlyAPlaceholderAndLetsTheUserType() {
    open(solid(600, 400, PHOTO), null);
    // The placeholder words themselves, entered as ordinary text.
    TextArtView placeholder = addText("Double Tap To Enter Text");
    TextArtView word = addText("Hi");
    // Moves the second text 400 px down so the two do not overlap and a centre tap reaches only
    // one of them.
    drag(word, 0, 400);
    for (TextArtView text : new TextArtView[] {placeholder, word}) {
      float[] p = at(text, text.getWidth() / 2f, text.getHeight() / 2f);
      // Two taps, each three events 50 ms apart, so the second down comes 150 ms after the first.
      drag(p, 0, 0);
      drag(p, 0, 0);
      assertTrue(text.textView.isFocused());
    }
    // Only the placeholder is cleared by the double tap; real text keeps its words.
    assertEquals("", placeholder.textView.getText().toString());
    assertEquals("Hi", word.textView.getText().toString());
  }

  @Test
  public void textStaysAThirdInsideAndNoSmallerThan150() {
    open(solid(600, 400, PHOTO), null);
    TextArtView text = addText("Hi");
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) text.getLayoutParams();
    // Too far left: that axis keeps its margin, the other one moves.
    drag(text, -300, 50);
    assertEquals(0, params.leftMargin);
    assertEquals(50, params.topMargin);
    // Shrinking by 100 each way is expected to stop at the 320x160 floor.
    drag(text.zoomButton, -100, -100);
    assertEquals(320, params.width);
    assertEquals(160, params.height);
  }

  @Test
  public void selectionMovesBetweenStickersAndTexts() {
    open(solid(600, 400, PHOTO), null);
    click(R.id.card_view_sticker);
    tap(stickerRow(0));
    StickerView sticker = onPhoto(StickerView.class).get(0);
    TextArtView first = addText("One");
    // Adding text deselects the sticker.
    assertFalse(sticker.selected);
    tap(fontRow(1));
    View bar = hub.textColorSeekBar;
    // The first text gets font 1 and bar position 0, which is white.
    drag(at(bar, 0, bar.getHeight() / 2f), 0, 0);
    TextArtView second = addText("Two");
    drag(second, 0, 400);
    assertEquals(Color.parseColor("#FF3D93"), ((TextView) fontRow(0)).getCurrentTextColor());
    // A new text resets the panel: font row 0 is highlighted and the bar sits at 100.
    assertEquals(100, hub.textColorSeekBar.position);
    // Touching the first text brings back its font and colour, and hides the other's handles.
    drag(first, 0, 0);
    assertEquals(Color.parseColor("#FF3D93"), ((TextView) fontRow(1)).getCurrentTextColor());
    // Bar position 0 returns, matching the white set for the first text earlier.
    assertEquals(0, hub.textColorSeekBar.position);
    assertEquals(View.INVISIBLE, second.zoomButton.getVisibility());
    // Touching a sticker selects it and closes the text panel.
    drag(sticker, 0, 0);
    assertTrue(sticker.selected);
    assertEquals(View.GONE, hub.textEditLayout.getVisibility());
  }

  @Test
  public void editorScreensShowTheirResult() {
    open(solid(600, 400, PHOTO), null);
    // Parallel arrays: buttons[i] must start screens[i].
    int[] buttons = {R.id.card_view_frames, R.id.card_view_clothes, R.id.card_viewaccessories,
        R.id.card_viewmanstyle};
    Class<?>[] screens = {Kids_Frames_Display.class, Kids_Clothes_Display.class,
        Kids_Accessories_Display.class, Kids_Style_Display.class};
    for (int i = 0; i < buttons.length; i++) {
      click(buttons[i]);
      // Takes and removes the started request, so each loop sees only its own start.
      Intent started = shadowOf(hub).getNextStartedActivityForResult().intent;
      assertEquals(screens[i].getName(), started.getComponent().getClassName());
      // The screen leaves its result in editedBitmap; the sizes differ, so each one lays out anew.
      Bitmap edit = solid(300 - 20 * i, 300 - 20 * i, Color.rgb(i * 60, 200, 0));
      Kids_CatagorySelect_Display.editedBitmap = edit;
      // The result intent is empty because the bitmap travels through the static field.
      shadowOf(hub).receiveResult(started, Activity.RESULT_OK, new Intent());
      idle(100);
      assertSame(edit, shown());
      if (i == 0) {
        // After frames the photo area takes the framed photo's size.
        assertEquals(300, frame().getWidth());
        assertEquals(300, frame().getHeight());
      }
    }
    Bitmap last = shown();
    click(R.id.card_view_frames);
    Intent started = shadowOf(hub).getNextStartedActivityForResult().intent;
    Kids_CatagorySelect_Display.editedBitmap = solid(100, 100, Color.RED);
    // A cancelled result ignores the red bitmap set just before it.
    shadowOf(hub).receiveResult(started, Activity.RESULT_CANCELED, null);
    idle(100);
    assertSame(last, shown());
    // The frame keeps the 300 width set after the frames result.
    assertEquals(300, frame().getWidth());
  }

  @Test
  public void save() {
    open(solid(600, 400, PHOTO), null);
    click(R.id.save_image);
    assertEquals("First decorate photo.", ShadowToast.getTextOfLatestToast());
    // With nothing added, no file is written to the media folder the main screen set.
    assertEquals(0, new File(Kids_Main_Display.appMediaDir).list().length);

    click(R.id.card_view_sticker);
    tap(stickerRow(1));
    StickerView sticker = onPhoto(StickerView.class).get(0);
    TextArtView text = addText("W");
    float[] middle = at(sticker, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
    float[] word = at(text, text.getWidth() / 2f, text.getHeight() / 2f);
    int[] origin = new int[2];
    // The screen points and the frame's origin are taken before saving. Subtracting them gives
    // coordinates in the saved image, which has the frame's 960x640 size.
    frame().getLocationOnScreen(origin);
    click(R.id.save_image);
    // Gives the save and the posted preview start time to finish.
    idle(1000);

    assertEquals("Photo saved", ShadowToast.getTextOfLatestToast());
    String[] names = new File(Kids_Main_Display.appMediaDir).list();
    assertEquals(1, names.length);
    // The name is photo_, then 8 digits, an underscore, 6 digits and .jpg.
    assertTrue(names[0], names[0].matches("photo_\\d{8}_\\d{6}\\.jpg"));
    String path = new File(Kids_Main_Display.appMediaDir, names[0]).getPath();
    // The media scanner was given the saved path.
    assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
    Bitmap saved = BitmapFactory.decodeFile(path);
    assertEquals(960, saved.getWidth());
    assertEquals(640, saved.getHeight());
    // A point in the bottom-left corner is expected to show the photo colour.
    assertClose(PHOTO, saved.getPixel(5, 630));
    Bitmap disc = BitmapFactory.decodeFile(hub.stickerPaths.get(1));
    // stickerPaths.get(1) is the file of row 1. Its centre pixel should appear at the sticker's
    // on-screen centre in the saved image.
    assertClose(disc.getPixel(disc.getWidth() / 2, disc.getHeight() / 2), saved.getPixel((int) middle[0] - origin[0], (int) middle[1] - origin[1]));
    // The text is black by default, so some pixel near its centre must be dark.
    assertTrue(isDark(saved, (int) word[0] - origin[0], (int) word[1] - origin[1]));

    Intent preview = shadowOf(hub).getNextStartedActivity();
    assertEquals(Kids_PreviewPhoto_Display.class.getName(), preview.getComponent().getClassName());
    assertEquals(path, preview.getStringExtra("imagepath"));
    // Saving opens the preview with the file path and finishes the hub.
    assertTrue(hub.isFinishing());
  }

  static void assertClose(int expected, int actual) {
    // Sum of the absolute RGB differences, ignoring alpha. For example, channels off by 10, 10 and
    // 10 give 30, which passes.
    int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected)
        - Color.green(actual)) + Math.abs(Color.blue(expected) - Color.blue(actual));
    // The actual colour in hex is the failure message.
    assertTrue(Integer.toHexString(actual), d < 40);
  }

  // Some pixel of the 20x20 square round (x, y) is near black.
  static boolean isDark(Bitmap b, int x, int y) {
    // Scans x-10 to x+9 and y-10 to y+9. Points within 10 px of an edge would make getPixel throw.
    for (int i = x - 10; i < x + 10; i++) {
      for (int j = y - 10; j < y + 10; j++) {
        int c = b.getPixel(i, j);
        // A channel sum under 120 counts as near black.
        if (Color.red(c) + Color.green(c) + Color.blue(c) < 120) return true;
      }
    }
    return false;
  }

  @Test
  public void back() {
    open(solid(600, 400, PHOTO), null);
    Dialog before = ShadowDialog.getLatestDialog();
    click(R.id.card_view_sticker);
    hub.onBackPressed();
    assertEquals(View.GONE, hub.stickerLayout.getVisibility());
    // Back with the panel open only closes the panel: the latest dialog is unchanged, so no new
    // one was shown.
    assertSame(before, ShadowDialog.getLatestDialog());

    click(R.id.categoryBack);
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Do you want to go back?",
        ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    idle(2000);
    assertFalse(alert.isShowing());
    // Declining leaves the hub open, and nothing starts even after 2 s.
    assertNull(shadowOf(hub).getNextStartedActivity());

    click(R.id.categoryBack);
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle(500);
    // The main screen starts only after a delay: nothing at 500 ms, but it is present by 1100 ms.
    assertNull(shadowOf(hub).getNextStartedActivity());
    idle(600);
    Intent main = shadowOf(hub).getNextStartedActivity();
    assertEquals(Kids_Main_Display.class.getName(), main.getComponent().getClassName());
    // The flags must match exactly, with no other bits set.
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags());
  }
}
