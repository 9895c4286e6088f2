/*
 * Tests the app's launch flow under Robolectric: the splash screen and its daily reminder alarm,
 * the first-run extraction of a bundled zip into internal storage, the main screen's drawer, rate,
 * share and privacy links, the exit dialog, the runtime permission request and the app-open ad
 * callbacks. setUp clears the static exit flag and makes paused AsyncTasks run inline, so
 * background work has finished by the time an activity's setup returns. Helpers build the main
 * screen and read the next started intent from the activity's shadow. Most tests then advance the
 * paused main looper by fixed amounts to fire posts the app delays. Static fields and shared
 * preferences written by one activity stay visible to activities built later in the same test.
 */
package com.gallazo.kidsfashionphotoedtitor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.*;
import android.os.*;
import android.view.*;
import com.gallazo.kidsfashionphotoedtitor.Common.*;
import java.io.*;
import java.text.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.zip.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

/** Start, splash, first-run data, daily reminder, main menu, exit, permissions, app-open ad. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAndMainScreenTest {
  /**
   * Prefix of the store page address that the rate and share actions are expected to build, with
   * the package name appended to it.
   */
  private static final String STORE = "http://play.google.com/store/apps/details?id=";
  /**
   * The three permissions the main screen asks for in one request, in this order; answer() checks
   * the order and pairs each result with the name at the same index.
   */
  private static final String[] ASKED = {"android.permission.CAMERA",
      "android.permission.READ_MEDIA_IMAGES", "android.permission.POST_NOTIFICATIONS"};
  private Application app;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    // A fresh process: no exit yet.
    Kids_Main_Display.exitAllowed = false;
    // Runnable::run makes every paused AsyncTask execute on the calling thread instead of a
    // background pool.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    // Registers the external storage root with the shadow environment, so code that writes under
    // it finds a known directory.
    ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
  }

  /**
   * Returns the earliest alarm still scheduled with the shadow AlarmManager, or null when none is
   * scheduled; after the splash has run, that is the daily reminder.
   */
  private ShadowAlarmManager.ScheduledAlarm alarm() {
    return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
  }

  /**
   * Formats today shifted by offset days in the dd-MM-yyyy pattern the app stores; add() rolls
   * larger fields, so offset -1 on the first of a month gives the last day of the previous month.
   */
  private static String day(int offset) {
    Calendar c = Calendar.getInstance();
    c.add(Calendar.DAY_OF_YEAR, offset);
    return new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
  }

  private static Kids_Main_Display main() {
    // setup() drives create, start and resume; the idle that follows runs work posted during those
    // callbacks, such as dismissing the first-run progress dialog.
    Kids_Main_Display main = Robolectric.buildActivity(Kids_Main_Display.class).setup().get();
    ShadowLooper.idleMainLooper();
    return main;
  }

  private static Intent next(Activity a) {
    // Returns null when nothing was started; each call removes one intent from the shadow's queue,
    // so two calls see two different starts.
    return shadowOf(a).getNextStartedActivity();
  }

  private static String nextScreen(Activity a) {
    // Throws NullPointerException when no activity was started, which fails the test at that
    // point.
    return next(a).getComponent().getClassName();
  }

  @Test
  public void splashStoresTodaySetsDailyAlarmShowsTextAndOpensMainAfterThreeSeconds() {
    // Building the splash runs its onCreate, so the saved date and the alarm must already exist
    // when the next lines check them.
    Kids_Splash_Display splash = Robolectric.buildActivity(Kids_Splash_Display.class).setup().get();
    assertEquals(day(0), app.getSharedPreferences("notificationpref", 0).getString("isappopendailykey", null));
    ShadowAlarmManager.ScheduledAlarm alarm = alarm();
    Calendar at = Calendar.getInstance();
    at.setTimeInMillis(alarm.triggerAtTime);
    assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
    // 9 × 3600 = 32400 seconds: the trigger time of day must be exactly 09:00:00, with zero
    // minutes and zero seconds.
    assertEquals(9 * 3600, at.get(Calendar.HOUR_OF_DAY) * 3600 + at.get(Calendar.MINUTE) * 60 + at.get(Calendar.SECOND));
    assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
    assertTrue(shadowOf(alarm.operation).isBroadcast());
    assertEquals(DaySkipUsingNotificationHandler.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    assertTrue(((BitmapDrawable) splash.splashImage.getDrawable()).getBitmap()
        .sameAs(BitmapFactory.decodeResource(app.getResources(), R.drawable.splash_text)));

    // Idling 2900 ms and then 100 ms more brackets a 3000 ms delay: nothing is started just before
    // 3 s, and the main screen is started at exactly 3 s.
    ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
    assertNull(shadowOf(splash).peekNextStartedActivity());
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    assertEquals(Kids_Main_Display.class.getName(), nextScreen(splash));
    assertTrue(splash.isFinishing());
    // InitApplication's ads start-up has ended.
    assertTrue(r3.u2_2.c().d);

    // After the app was left through the exit dialog, the next start skips the wait.
    Kids_Main_Display.exitAllowed = true;
    // With exitAllowed set, the main screen is started during setup, without any looper idling.
    Kids_Splash_Display again = Robolectric.buildActivity(Kids_Splash_Display.class).setup().get();
    assertEquals(Kids_Main_Display.class.getName(), nextScreen(again));
    assertTrue(again.isFinishing());
  }

  @Test
  public void dailyReminderNotifiesOnlyOnADayAfterTheStoredOne() throws Exception {
    Robolectric.buildActivity(Kids_Splash_Display.class).setup();
    PendingIntent alarm = alarm().operation;
    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // Fired straight after the splash has stored today's date, the receiver posts nothing.
    alarm.send();
    ShadowLooper.idleMainLooper();
    assertEquals(0, shadowOf(nm).size());

    // commit() writes synchronously, so the broadcast sent next already reads yesterday's date and
    // treats today as a new day.
    app.getSharedPreferences("notificationpref", 0).edit().putString("isappopendailykey", day(-1)).commit();
    alarm.send();
    ShadowLooper.idleMainLooper();
    assertEquals(1, shadowOf(nm).size());
    Notification n = shadowOf(nm).getAllNotifications().get(0);
    assertTrue(shadowOf(n.contentIntent).isActivity());
    assertEquals(Kids_Splash_Display.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
  }

  @Test
  public void firstStartExtractsAssetsBehindProgressAndSecondStartDoesNot() throws Exception {
    Kids_Main_Display first = main();
    // The latest dialog is the one shown while the zip was being extracted.
    ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
    assertEquals("Preparing data...", shadowOf(progress).getMessage());
    // It was already dismissed because the inline executor finished the extraction inside setup.
    assertTrue(shadowOf(progress).hasBeenDismissed());
    assertFalse(first.isFinishing());
    // Checks every zip entry against what was written: a directory entry must exist as a
    // directory, and a file entry's length must equal the entry's size.
    try (ZipInputStream zip = new ZipInputStream(app.getAssets().open("kids_assets.zip"))) {
      for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
        File f = new File(app.getFilesDir(), e.getName());
        assertTrue(f.getPath(), e.isDirectory() ? f.isDirectory() : f.length() == e.getSize());
      }
    }
    for (String dir : new String[] {"Sticker", "tshirt", "frame/Alphabetic", "typeface"}) {
      assertTrue(dir, new File(app.getFilesDir(), "kids_assets/" + dir).list().length > 0);
    }

    // One sticker is deleted before a second start. The latest dialog is unchanged, so no progress
    // dialog was shown, and the deleted file stays gone, so no extraction ran again.
    File sticker = new File(app.getFilesDir(), "kids_assets/Sticker").listFiles()[0];
    assertTrue(sticker.delete());
    main();
    assertSame(progress, ShadowDialog.getLatestDialog());
    assertFalse(sticker.exists());
  }

  @Test
  public void failedCopyOfTheZipEndsInFileNotFoundAndClosesTheScreenAndTheNextStartTriesAgain() {
    // The zip cannot be copied out of the assets: a folder stands where the copy goes.
    File blocker = new File(app.getFilesDir(), "kids_assets.zip");
    // A directory at the copy target makes writing the zip copy fail.
    assertTrue(blocker.mkdirs());
    Kids_Main_Display main = main();
    assertEquals("File Not Found", ShadowToast.getTextOfLatestToast());
    assertTrue(main.isFinishing());
    // The progress dialog is dismissed even on the failure path.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    // Once the blocker is removed, a fresh start extracts normally, so the failed attempt left
    // nothing that blocks a retry.
    assertTrue(blocker.delete());
    assertFalse(main().isFinishing());
    assertTrue(new File(app.getFilesDir(), "kids_assets/Sticker").list().length > 0);
  }

  @Test
  public void menuDrawerRateShareAndPrivacyPolicy() {
    Kids_Main_Display main = main();
    View drawer = main.drawerLayout.e(Gravity.START);
    main.findViewById(R.id.image_navigationdrawer).performClick();
    assertEquals(View.VISIBLE, drawer.getVisibility());
    // Back with the drawer open closes the drawer and neither shows the exit dialog nor finishes
    // the screen.
    main.onBackPressed();
    assertEquals(View.GONE, drawer.getVisibility());
    assertFalse(main.isFinishing());
    assertFalse(main.exitDialogShown);

    main.findViewById(R.id.rateus_ly).performClick();
    // The 300 ms idle runs the delayed action of the tapped menu row.
    ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    Dialog rate = ShadowDialog.getLatestDialog();
    assertTrue(rate.isShowing());
    rate.findViewById(R.id.mRateNowicon).performClick();
    assertFalse(rate.isShowing());
    Intent store = next(main);
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals(Uri.parse(STORE + app.getPackageName()), store.getData());

    main.findViewById(R.id.shareapp_ly).performClick();
    ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    Intent chooser = next(main);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    String text = send.getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(text, text.contains(app.getString(R.string.app_name)) && text.contains(STORE + app.getPackageName()));

    main.findViewById(R.id.privacypolicy_ly).performClick();
    ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    Intent policy = next(main);
    assertEquals(Kids_Privacy_Display.class.getName(), policy.getComponent().getClassName());
    // The privacy screen is built from the very intent the main screen started.
    Kids_Privacy_Display page = Robolectric.buildActivity(Kids_Privacy_Display.class, policy).setup().get();
    assertEquals("file:///android_asset/JIT_privacypolicy.html", shadowOf(page.webView).getLastLoadedUrl());
    page.findViewById(R.id.image_back).performClick();
    // Back does not finish the page straight away; it finishes within the next 100 ms.
    assertFalse(page.isFinishing());
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    assertTrue(page.isFinishing());
  }

  @Test
  public void exitDialogLaterThenBackFinishesAndRateNowMakesBackFinishAtOnce() {
    Kids_Main_Display main = main();
    main.onBackPressed();
    Dialog exit = ShadowDialog.getLatestDialog();
    assertTrue(exit.isShowing());
    // The exit dialog cannot be dismissed with back or an outside tap; only its buttons close it.
    assertFalse(shadowOf(exit).isCancelable());
    exit.findViewById(R.id.aLaterBtn).performClick();
    assertFalse(exit.isShowing());
    assertFalse(main.isFinishing());
    assertFalse(Kids_Main_Display.exitAllowed);
    // After Later, a second back finishes the screen and sets the static flag that makes the
    // splash skip its wait.
    main.onBackPressed();
    assertTrue(main.isFinishing());
    assertTrue(Kids_Main_Display.exitAllowed);

    // Resets the static flag so the next main screen starts in the state of a fresh process.
    Kids_Main_Display.exitAllowed = false;
    Kids_Main_Display again = main();
    again.onBackPressed();
    Dialog second = ShadowDialog.getLatestDialog();
    second.findViewById(R.id.aRateNowBtn).performClick();
    assertFalse(second.isShowing());
    // Rate now stores set_RateUsFinish as true in app_prefs and opens the store page, without
    // finishing the screen.
    assertTrue(app.getSharedPreferences("app_prefs", 0).getBoolean("set_RateUsFinish", false));
    assertEquals(Uri.parse(STORE + app.getPackageName()), next(again).getData());
    assertFalse(again.isFinishing());

    // With that flag stored, back finishes at once; the latest dialog is still the second one, so
    // no new exit dialog was shown.
    Kids_Main_Display third = main();
    third.onBackPressed();
    assertTrue(third.isFinishing());
    assertSame(second, ShadowDialog.getLatestDialog());
  }

  /** The system's permission screen answers the pending request. */
  private static void answer(Kids_Main_Display main, int... results) {
    // All three permissions must be requested together and in ASKED order.
    assertArrayEquals(ASKED, shadowOf(main).getLastRequestedPermission().requestedPermissions);
    // The shadow records the permission request as a started activity; the result built below uses
    // the platform's permission result extras, where -1 means denied and 0 means granted.
    Intent ask = shadowOf(main).getNextStartedActivity();
    shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent()
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", ASKED)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
  }

  @Test
  public void buttonsAskForPermissionsAndMyWorkOpensOnceGranted() {
    Kids_Main_Display main = main();
    main.findViewById(R.id.main_camera).performClick();
    answer(main, -1, -1, -1);
    main.findViewById(R.id.main_gallary).performClick();
    answer(main, -1, -1, -1);
    main.findViewById(R.id.main_mywork).performClick();
    // The shadow application is granted the permissions too, so later checks of the granted state
    // agree with the all-zero results.
    shadowOf(app).grantPermissions(ASKED);
    answer(main, 0, 0, 0);
    assertEquals(Kids_Work_Display.class.getName(), nextScreen(main));
  }

  @Test
  public void refusedPermissionShowsSettingsDialogOrToastWhenRationaleIsDue() {
    Kids_Main_Display main = main();
    main.findViewById(R.id.main_camera).performClick();
    // Camera is denied and the others are granted; with no rationale due, a settings dialog is
    // shown instead of a toast.
    answer(main, -1, 0, 0);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertFalse(shadowOf(dialog).isCancelable());
    assertEquals("Please allow the permission or you can't use this application", shadowOf(dialog).getMessage().toString());
    assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    assertEquals("Open settings", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    Intent settings = next(main);
    assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
    // The settings intent targets this app's details page through a package: URI.
    assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
    assertNull(ShadowToast.getLatestToast());

    // Once a rationale is due for the camera, a denial shows a short toast; the latest alert
    // dialog is still the old one and no activity is started.
    shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.CAMERA", true);
    main.findViewById(R.id.main_gallary).performClick();
    answer(main, -1, 0, 0);
    assertEquals("Please allow the permission", ShadowToast.getTextOfLatestToast());
    assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    assertNull(next(main));
  }

  @Test
  public void everyForegroundAsksForAnAppOpenAdAndNoFillShowsNothing() {
    ShadowLog.clear();
    ActivityController<Kids_Main_Display> controller = Robolectric.buildActivity(Kids_Main_Display.class).setup();
    ShadowLooper.idleMainLooper();
    // Pausing and stopping, then starting and resuming, returns the app to the foreground a second
    // time.
    controller.pause().stop();
    controller.start().resume();
    ShadowLooper.idleMainLooper();
    List<String> log = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppOpenManager")) {
      log.add(item.msg);
    }
    // Two foregrounds mean two ad requests; each one fails to load, so each also logs that it
    // cannot show an ad.
    assertEquals(2, Collections.frequency(log, "Can not show ad."));
    assertEquals(2, Collections.frequency(log, "failed to load"));
    assertFalse(log.contains("Will show ad."));
    assertFalse(AppOpenManager.isShowingAd);
    // The native ad request answered no fill: nothing is held, and destroying the screen is safe.
    assertNull(controller.get().nativeAd);
    controller.pause().stop().destroy();
  }
}
