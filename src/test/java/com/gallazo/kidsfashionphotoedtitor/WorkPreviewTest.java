/*
 * Tests the saved-photo list and its single-photo preview. Each test writes small solid-colour
 * PNGs into the app's media folder, then identifies a grid cell or a preview by the colour at the
 * centre of its bitmap. A shadow replaces WallpaperManager.setBitmap and keeps the bitmap in a
 * static field, which setUp clears before each test. setUp also creates the folder and sets the
 * static appMediaDir that the screens read from. startNext follows navigation: it takes the next
 * started intent, builds that activity from it and idles two seconds; click waits 200 ms for
 * delayed button actions.
 */
package com.gallazo.kidsfashionphotoedtitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** "My work" (Kids_Work_Display) and the photo preview (Kids_PreviewPhoto_Display). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WorkPreviewTest.RecordingWallpaperManager.class)
public class WorkPreviewTest {
  /**
   * Fully opaque ARGB colours that differ in every channel, so each centre pixel names exactly one
   * file.
   */
  private static final int RED = 0xffff0000, GREEN = 0xff00ff00, BLUE = 0xff0000ff;

  /**
   * Robolectric 4.18.1's own WallpaperManager shadow names a class that only SDK 36 has, so on
   * SDK 35 the manager cannot even load; this one takes its place and keeps the bitmap it is given.
   */
  @Implements(WallpaperManager.class)
  public static class RecordingWallpaperManager {
    /**
     * Static so the test can read it without reaching the shadow instance; setUp resets it to
     * null.
     */
    static Bitmap wallpaper;

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
      wallpaper = bitmap;
      // Returns a nonzero value, which the platform method reports as a wallpaper id on success.
      return 1;
    }
  }

  private Application app;
  private File dir;

  @Before
  public void setUp() {
    RecordingWallpaperManager.wallpaper = null;
    ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
    app = RuntimeEnvironment.getApplication();
    // Where Kids_Main_Display.onCreate puts the app's folder (and sets appMediaDir).
    dir = new File(app.getExternalMediaDirs()[0], app.getString(R.string.app_name));
    dir.mkdirs();
    // Set by hand so screens built without the main screen read the same folder.
    Kids_Main_Display.appMediaDir = dir.getPath();
  }

  // From the main screen's "My work" button: newest name first, selection, delete, back.
  @Test
  public void myWorkListsSelectsDeletesAndCloses() throws Exception {
    // Colours are given out of name order, so the asserted grid order proves the list is sorted by
    // name and not by colour.
    File red = photo("photo_1.jpg", RED);
    File blue = photo("photo_2.jpg", BLUE);
    File green = photo("photo_3.jpg", GREEN);
    // Granting everything in advance lets the My work tap start the list screen without a
    // permission round trip.
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Kids_Main_Display main = Robolectric.buildActivity(Kids_Main_Display.class).setup().get();
    main.findViewById(R.id.main_mywork).performClick();
    Kids_Work_Display work = startNext(main, Kids_Work_Display.class);
    // The main screen's onCreate sets appMediaDir to the same path that setUp used.
    assertEquals(dir.getPath(), Kids_Main_Display.appMediaDir);
    assertEquals(Arrays.asList(GREEN, BLUE, RED), gridColours(work));
    assertEquals(View.GONE, work.findViewById(R.id.tvNoimage).getVisibility());

    click(work, R.id.select_img);
    assertEquals(View.VISIBLE, cell(work, 0).checkBox.getVisibility());
    assertEquals(View.GONE, work.findViewById(R.id.select_img).getVisibility());
    click(work, R.id.img_delsel);
    assertEquals("Photo not selected", ShadowToast.getTextOfLatestToast());

    // Cell 1 is blue; a tap anywhere on the picture toggles its box while selection mode is on.
    cell(work, 1).itemContainer.performClick(); // tap on the picture
    ShadowLooper.idleMainLooper(); // the grid redraws
    assertTrue(cell(work, 1).checkBox.isChecked());
    click(work, R.id.img_delsel);
    assertEquals("Do you want to delete this photo?", shadowOf(latestDialog()).getMessage());
    // The negative button keeps the file.
    latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(blue.exists());

    // Red is now ticked along with blue, so the delete prompt switches to the plural message.
    cell(work, 2).checkBoxContainer.performClick(); // tap beside the box
    assertTrue(cell(work, 2).checkBox.isChecked());
    click(work, R.id.img_delsel);
    assertEquals("Do you want to delete selected photos?", shadowOf(latestDialog()).getMessage());
    latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
    assertFalse(blue.exists());
    assertFalse(red.exists());
    assertTrue(green.exists());
    // After deleting, the screen finishes and starts itself again to show the reduced list.
    assertTrue(work.isFinishing());
    work = startNext(work, Kids_Work_Display.class); // the list shown again
    assertEquals(Arrays.asList(GREEN), gridColours(work));

    click(work, R.id.select_img);
    // In selection mode the first back only leaves that mode.
    click(work, R.id.mywork_Back); // leaves selection mode only
    assertFalse(work.isFinishing());
    assertEquals(View.GONE, cell(work, 0).checkBox.getVisibility());
    assertEquals(View.VISIBLE, work.findViewById(R.id.select_img).getVisibility());
    click(work, R.id.mywork_Back);
    // The second back shows the ads dialog, then dismisses it and finishes the screen within 800
    // ms.
    ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
    assertEquals("Showing ads...", shadowOf(wait).getMessage());
    assertFalse(work.isFinishing());
    ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
    assertFalse(wait.isShowing());
    assertTrue(work.isFinishing());
  }

  // With no pictures (a folder inside does not count) only the "no image" text shows.
  @Test
  public void myWorkWithoutPicturesShowsTheEmptyText() {
    // A subfolder is the folder's only entry, so no picture files exist.
    new File(dir, "sub").mkdir();
    Kids_Work_Display work = Robolectric.buildActivity(Kids_Work_Display.class).setup().get();
    assertEquals(View.VISIBLE, work.findViewById(R.id.tvNoimage).getVisibility());
    for (int id : new int[] {R.id.select_img, R.id.imgSelAll, R.id.img_delsel, R.id.mycreationgrid}) {
      assertEquals(View.GONE, work.findViewById(id).getVisibility());
    }
  }

  // Select-all selects or clears every picture and shows which; ticking the last box by hand
  // counts as all selected, so the next select-all clears.
  @Test
  public void selectAllTogglesEveryPictureAndItsIcon() throws Exception {
    photo("photo_1.jpg", RED);
    photo("photo_2.jpg", BLUE);
    Kids_Work_Display work = Robolectric.buildActivity(Kids_Work_Display.class).setup().get();
    click(work, R.id.select_img);
    click(work, R.id.imgSelAll);
    assertTrue(cell(work, 0).checkBox.isChecked() && cell(work, 1).checkBox.isChecked());
    assertEquals(R.drawable.ic_selection, selectAllIcon(work));
    // Unticking one box turns the icon back to unselect; ticking it again selects both pictures,
    // so the icon shows selection again and the next select-all clears them.
    cell(work, 0).checkBox.performClick();
    assertEquals(R.drawable.ic_unselect, selectAllIcon(work));
    cell(work, 0).checkBox.performClick();
    assertEquals(R.drawable.ic_selection, selectAllIcon(work));
    click(work, R.id.imgSelAll);
    assertFalse(cell(work, 0).checkBox.isChecked() || cell(work, 1).checkBox.isChecked());
    assertEquals(R.drawable.ic_unselect, selectAllIcon(work));
    // After select-all clears every box, delete has nothing to act on.
    click(work, R.id.img_delsel);
    assertEquals("Photo not selected", ShadowToast.getTextOfLatestToast());
  }

  // A tap opens the preview on that file (a second quick tap opens nothing more);
  // wallpaper, share, delete and back.
  @Test
  public void previewSetsWallpaperSharesDeletesAndGoesBack() throws Exception {
    photo("photo_1.jpg", RED);
    File blue = photo("photo_2.jpg", BLUE);
    Kids_Work_Display work = Robolectric.buildActivity(Kids_Work_Display.class).setup().get();
    // The 2 s idle runs any delayed start-up work before the taps.
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the screen has been up a while
    cell(work, 0).itemContainer.performClick();
    cell(work, 0).itemContainer.performClick();
    assertTrue(work.isFinishing());
    Kids_PreviewPhoto_Display preview = startNext(work, Kids_PreviewPhoto_Display.class);
    // The second quick tap started no further screen.
    assertNull(shadowOf(work).getNextStartedActivity());
    // Cell 0 is blue because photo_2 sorts before photo_1.
    assertEquals(BLUE, centre((ImageView) preview.findViewById(R.id.imageShare)));

    preview.findViewById(R.id.image_wallpaper).performClick();
    assertEquals("Do you want to set as wallpaper?", shadowOf(latestDialog()).getMessage());
    latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    // The shadow received the blue bitmap that setBitmap was given.
    assertEquals(BLUE, RecordingWallpaperManager.wallpaper.getPixel(5, 5));
    assertEquals("Wallpaper set in your phone", ShadowToast.getTextOfLatestToast());

    preview.findViewById(R.id.img_generalShare).performClick();
    Intent chooser = shadowOf(preview).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/*", send.getType());
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.app_name)));
    Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("content", stream.getScheme());
    assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
    // The provider path is /external followed by the file's path under the external storage root;
    // canonical paths on both sides keep symbolic links from changing the prefix length.
    assertEquals("/external" + blue.getCanonicalPath().substring(
        Environment.getExternalStorageDirectory().getCanonicalPath().length()), stream.getPath());

    preview.findViewById(R.id.delete_image).performClick();
    assertEquals("Do you want to delete this photo?", shadowOf(latestDialog()).getMessage());
    latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(blue.exists());
    assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
    // The first broadcast asks the media scanner to rescan the deleted file's URI.
    Intent scan = shadowOf(app).getBroadcastIntents().get(0);
    assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    assertEquals(Uri.fromFile(blue), scan.getData());
    work = startNext(preview, Kids_Work_Display.class);
    assertEquals(Arrays.asList(RED), gridColours(work));

    // Only red remains, so cell 0 now opens the red photo.
    cell(work, 0).itemContainer.performClick();
    preview = startNext(work, Kids_PreviewPhoto_Display.class);
    preview.findViewById(R.id.image_back).performClick();
    assertTrue(preview.isFinishing());
    startNext(preview, Kids_Work_Display.class);
  }

  // A file that is not a picture: the preview says so and goes back to my work.
  @Test
  public void previewOfAnUnreadableFileGoesBack() throws Exception {
    // Bytes that no bitmap decoder can read, stored under a .jpg name.
    File bad = new File(dir, "photo_9.jpg");
    try (FileOutputStream out = new FileOutputStream(bad)) {
      out.write("not a picture".getBytes("UTF-8"));
    }
    Kids_Work_Display work = Robolectric.buildActivity(Kids_Work_Display.class).setup().get();
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    cell(work, 0).itemContainer.performClick();
    Kids_PreviewPhoto_Display preview = startNext(work, Kids_PreviewPhoto_Display.class);
    assertEquals("Something went wrong, Try again.", ShadowToast.getTextOfLatestToast());
    assertTrue(preview.isFinishing());
    startNext(preview, Kids_Work_Display.class);
  }

  /**
   * Writes a 20×20 bitmap of one colour as PNG; PNG is lossless, so the centre pixel reads back as
   * exactly that colour.
   */
  private File photo(String name, int colour) throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(colour);
    File file = new File(dir, name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }

  @SuppressWarnings("unchecked")
  private static <T extends android.app.Activity> T startNext(android.app.Activity from, Class<T> type) {
    // A NullPointerException here means nothing was started.
    Intent next = shadowOf(from).getNextStartedActivity();
    assertEquals(type.getName(), next.getComponent().getClassName());
    T activity = Robolectric.buildActivity(type, next).setup().get();
    // Idles two seconds so delayed posts from the new screen run before the test goes on.
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    return activity;
  }

  // Button actions run 100 ms after the tap.
  private static void click(android.app.Activity activity, int id) {
    activity.findViewById(id).performClick();
    // 200 ms is enough to run an action posted 100 ms after the tap.
    ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
  }

  private static Kids_Work_Display.WorkAdapter.WorkViewHolder cell(Kids_Work_Display work, int i) {
    // Reads the view holder the adapter stored as the tag of the grid's i-th attached child view.
    return (Kids_Work_Display.WorkAdapter.WorkViewHolder) work.creationGrid.getChildAt(i).getTag();
  }

  private static java.util.List<Integer> gridColours(Kids_Work_Display work) {
    java.util.List<Integer> colours = new java.util.ArrayList<>();
    for (int i = 0; i < work.creationGrid.getChildCount(); i++) {
      colours.add(centre(cell(work, i).thumbnail));
    }
    return colours;
  }

  private static int centre(ImageView view) {
    Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
    // For a 20×20 bitmap this reads pixel (10, 10); every picture is one colour, so scaling the
    // thumbnail does not change the result.
    return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
  }

  private static int selectAllIcon(Kids_Work_Display work) {
    // The resource id that the current select-all drawable was inflated from.
    return shadowOf(((ImageView) work.findViewById(R.id.imgSelAll)).getDrawable()).getCreatedFromResId();
  }

  private static AlertDialog latestDialog() {
    // Fails with a ClassCastException if the latest dialog is not an AlertDialog.
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }
}
