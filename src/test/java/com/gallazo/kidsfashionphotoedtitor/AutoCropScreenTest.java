/*
 * Robolectric tests that drive the auto-crop screen on made-up photos: a white bitmap with a black
 * square is set in a static field, the activity is built, and the main looper is idled so posted
 * work runs. Buttons and touch events are then fed in, and the tests check the bitmap the screen
 * shows or passes on to the manual erase screen. A local AutoCropServer subclass counts its
 * requests, so a test can tell a result made on the device from one the server made. The server
 * address reaches the screen through the "autocrop.url" system property, and each test clears it
 * afterwards. Network state is faked for each connection type, and background work is awaited by
 * polling.
 */
package com.gallazo.kidsfashionphotoedtitor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import autocrop.AutoCropServer;
import com.sun.net.httpserver.HttpExchange;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** The auto-crop screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoCropScreenTest {
  /**
   * Counts every exchange the local server answers; stays 0 while the screen crops without the
   * server.
   */
  int requests;
  AutoCropServer server = new AutoCropServer() {
    @Override
    public void answer(HttpExchange exchange) throws IOException {
      requests++;
      // Counts first, then lets the real server reply, so the count has already changed by the
      // time a result can arrive.
      super.answer(exchange);
    }
  };

  @After
  public void tearDown() {
    // Stops the server and clears the property after each test, so a later test never reaches a
    // stopped server.
    server.stop();
    System.clearProperty("autocrop.url");
  }

  /** The screen on a white photo with a black square of side s at (x, x). */
  static Kids_FreeAutoCrop_Display open(int w, int h, int x, int s) {
    Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    photo.eraseColor(Color.WHITE);
    // A default Paint fills in black; with s = 0 the rectangle is empty, so the photo stays plain
    // white.
    new Canvas(photo).drawRect(x, x, x + s, x + s, new Paint());
    // Set before the activity is built, because the tests expect the screen to open on this static
    // bitmap.
    Kids_Clothes_Display.sourceBitmap = photo;
    Kids_FreeAutoCrop_Display a = Robolectric.buildActivity(Kids_FreeAutoCrop_Display.class).setup().get();
    // Idles a full second so delayed posts (layout and fitting of the photo) have run before any
    // checks.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    return a;
  }

  /** WIFI connected or not, as a device reports it. */
  static void network(Context c, boolean on) {
    ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Index 0 is TYPE_MOBILE and index 1 is TYPE_WIFI; with on true only WIFI ends up connected,
    // and with false both are down.
    String[] names = {"MOBILE", "WIFI"};
    for (int type = 0; type < 2; type++) {
      boolean up = on && type == 1;
      NetworkInfo info = ShadowNetworkInfo.newInstance(
          up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
          up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
      // newInstance takes no type name, so it is written by reflection to make getTypeName report
      // "MOBILE" or "WIFI".
      ReflectionHelpers.setField(info, "mTypeName", names[type]);
      shadowOf(cm).setNetworkInfo(type, info);
    }
  }

  static void waitFor(BooleanSupplier done) throws InterruptedException {
    // Polls for at most 200 × 25 ms = 5 s, idling the main looper on each turn so results posted
    // from background threads are delivered.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(25);
      ShadowLooper.idleMainLooper();
    }
    // Fails the test if the condition never came true within the time limit.
    assertTrue(done.getAsBoolean());
  }

  static Bitmap shown(Kids_FreeAutoCrop_Display a) {
    // Assumes the image view holds a BitmapDrawable; any other drawable fails with a
    // ClassCastException.
    return ((BitmapDrawable) a.cutImageView.getDrawable()).getBitmap();
  }

  static IntentForResult eraseScreen(Kids_FreeAutoCrop_Display a) {
    // Takes the next started activity off the queue, so a second call checks a later start.
    IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
    assertEquals(Kids_ManualErase_Display.class.getName(), next.intent.getComponent().getClassName());
    assertEquals(1, next.requestCode);
    return next;
  }

  @Test
  public void freehandOutlineCutsOutWhatLiesInside() {
    Kids_FreeAutoCrop_Display a = open(200, 300, 0, 0);
    // 200x300 fitted to the 320x350 area
    assertEquals(233, shown(a).getWidth());
    assertEquals(350, shown(a).getHeight());
    assertEquals(233, a.imageLayout.getWidth());
    a.manualCropButton.performClick();
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    // a diamond round (100, 150)
    ClothesScreenTest.touch(a.cropView, MotionEvent.ACTION_DOWN, 100, 100);
    ClothesScreenTest.touch(a.cropView, MotionEvent.ACTION_MOVE, 150, 150);
    ClothesScreenTest.touch(a.cropView, MotionEvent.ACTION_MOVE, 100, 200);
    ClothesScreenTest.touch(a.cropView, MotionEvent.ACTION_MOVE, 50, 150);
    // Lifting at the starting point closes the outline; its bounds are x 50..150 and y 100..200, a
    // 100×100 box.
    ClothesScreenTest.touch(a.cropView, MotionEvent.ACTION_UP, 100, 100);
    a.doneButton.performClick();
    eraseScreen(a);
    Bitmap cut = Kids_ManualErase_Display.inputBitmap;
    assertEquals(100, cut.getWidth());
    assertEquals(100, cut.getHeight());
    // The centre of the box lies inside the diamond and keeps the white photo, while the corners
    // fall outside it and turn transparent.
    assertEquals(Color.WHITE, cut.getPixel(50, 50));
    assertEquals(0, Color.alpha(cut.getPixel(5, 5)));
    assertEquals(0, Color.alpha(cut.getPixel(95, 95)));
  }

  @Test
  public void flatFreehandOutlineTakesTheWholePhoto() {
    Kids_FreeAutoCrop_Display a = open(200, 300, 0, 0);
    a.manualCropButton.performClick();
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    // An outline of zero height encloses no area, so the whole fitted photo (233×350 after the
    // same scaling) is passed on.
    ClothesScreenTest.touch(a.cropView, MotionEvent.ACTION_DOWN, 50, 100);
    ClothesScreenTest.touch(a.cropView, MotionEvent.ACTION_MOVE, 150, 100);
    ClothesScreenTest.touch(a.cropView, MotionEvent.ACTION_UP, 150, 100);
    a.doneButton.performClick();
    eraseScreen(a);
    assertEquals(233, Kids_ManualErase_Display.inputBitmap.getWidth());
    assertEquals(350, Kids_ManualErase_Display.inputBitmap.getHeight());
  }

  @Test
  public void autoRemovesTheBackgroundAndFallsBackToTheServerForSmallResults() throws Exception {
    System.setProperty("autocrop.url", server.start(0));
    // 400x400 fitted to 320x320: the black square 100..300 becomes 80..240
    Kids_FreeAutoCrop_Display a = open(400, 400, 100, 200);
    network(a, true);
    a.autoCropButton.performClick();
    // A short idle shows the progress dialog before the cropping finishes; the next full idle lets
    // it complete.
    ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
    ProgressDialog progress = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
    assertEquals("Removing background....", shadowOf(progress).getMessage().toString());
    ShadowLooper.idleMainLooper();
    assertFalse(progress.isShowing());
    assertEquals(0, requests);
    assertSame(a.autoCropResult, shown(a));
    // 0 is fully transparent: the white background was removed on the device, since requests is
    // still 0.
    assertEquals(0, shown(a).getPixel(10, 10));
    assertEquals(Color.BLACK, shown(a).getPixel(160, 160));
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    a.doneButton.performClick();
    eraseScreen(a);
    Bitmap trimmed = Kids_ManualErase_Display.inputBitmap;
    // The result is trimmed to the square's bounds, 240 - 80 = 160 on each side.
    assertEquals(160, trimmed.getWidth());
    assertEquals(160, trimmed.getHeight());
    assertEquals(Color.BLACK, trimmed.getPixel(0, 0));

    // a cut-out of 50 px or less goes to the auto-crop server instead
    Kids_FreeAutoCrop_Display b = open(400, 400, 100, 40);
    b.autoCropButton.performClick();
    ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
    waitFor(() -> b.autoCropResult != null);
    assertEquals(1, requests);
    assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
    assertEquals(0, shown(b).getPixel(10, 10));
    // The square scales to 80..112, so (90, 90) lies inside it and (10, 10) lies outside.
    assertEquals(Color.BLACK, shown(b).getPixel(90, 90));
  }

  @Test
  public void autoWithoutConnectionOrServerSaysSoAndBackAsksFirst() throws Exception {
    Kids_FreeAutoCrop_Display a = open(400, 400, 100, 40);
    network(a, false);
    a.autoCropButton.performClick();
    ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
    assertEquals("Turn on internet to auto crop image", ShadowToast.getTextOfLatestToast());
    // connected, but the auto-crop server does not answer
    ServerSocket closed = new ServerSocket(0);
    System.setProperty("autocrop.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
    closed.close();
    network(a, true);
    // Lets three seconds pass on the main looper before the next click.
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    a.autoCropButton.performClick();
    ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
    ProgressDialog progress = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
    waitFor(() -> !progress.isShowing());
    assertEquals("Failed to auto crop image", ShadowToast.getTextOfLatestToast());
    assertNull(a.autoCropResult);
    // the photo cannot be written to the cache: the progress goes away again
    File cache = new File(a.getCacheDir(), "processimg.png");
    // The previous attempt wrote this file, so deleting it succeeds; a directory with the same
    // name then makes the next write fail.
    assertTrue(cache.delete() && cache.mkdir());
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    a.autoCropButton.performClick();
    ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
    // The new attempt opened a new dialog and has already dismissed it.
    assertNotSame(progress, ShadowProgressDialog.getLatestDialog());
    assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());

    a.backButton.performClick();
    assertEquals("Are you sure you want to go back without cut photo?",
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    // -1 is DialogInterface.BUTTON_POSITIVE, which confirms leaving.
    ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(a.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
  }

  @Test
  public void cropToContentKeepsContentOnTheEdges() {
    Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    b.setPixel(0, 0, Color.RED);
    b.setPixel(3, 5, Color.RED);
    // Only (0, 0) and (3, 5) are opaque, so the bounds are x 0..3 and y 0..5, giving 4×6; the
    // pixel on the edge is kept.
    Bitmap trimmed = Kids_FreeAutoCrop_Display.cropToContent(b);
    assertEquals(4, trimmed.getWidth());
    assertEquals(6, trimmed.getHeight());
    assertEquals(Color.RED, trimmed.getPixel(0, 0));
  }
}
