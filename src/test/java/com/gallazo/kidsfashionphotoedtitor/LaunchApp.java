package com.gallazo.kidsfashionphotoedtitor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * "Start the app": launches the manifest's LAUNCHER activity (the splash), lets its delay pass,
 * follows it to the screen it starts, prints that screen's view tree and writes
 * target/screenshots/launch.png. Not matched by surefire's default includes, so it runs only when
 * asked for: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

  @Test
  public void launch() throws Exception {
    // AsyncTasks (the asset unzip on the main screen) run at once instead of on a pool thread.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    // Robolectric has no external media volume (a device has one): the main screen keeps its
    // pictures in getExternalMediaDirs()[0].
    ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
    String pkg = RuntimeEnvironment.getApplication().getPackageName();
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(pkg);
    if (intent == null) {
      throw new AssertionError("no LAUNCHER activity in the manifest of " + pkg);
    }
    Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    System.out.println("Application: " + activity.getApplication().getClass().getName());
    System.out.println("Launcher:    " + activity.getClass().getName());

    Intent next = shadowOf(activity).getNextStartedActivity();
    if (next != null) {
      activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
      ShadowLooper.idleMainLooper();
    }
    System.out.println("Showing:     " + activity.getClass().getName());
    View root = activity.getWindow().getDecorView();
    dump(root, "  ");

    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File out = new File("target/screenshots/launch.png");
    out.getParentFile().mkdirs();
    try (FileOutputStream fos = new FileOutputStream(out)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
    }
    System.out.println("Screenshot:  " + out.getAbsolutePath());
  }

  @SuppressWarnings("unchecked")
  private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
    return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
  }

  private static void dump(View v, String indent) {
    String id = "";
    if (v.getId() != View.NO_ID) {
      try {
        id = " id/" + v.getResources().getResourceEntryName(v.getId());
      } catch (RuntimeException e) {
        id = " id=0x" + Integer.toHexString(v.getId());
      }
    }
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    String shown = v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
    System.out.println(indent + v.getClass().getSimpleName() + id + text
        + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]" + shown);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        dump(g.getChildAt(i), indent + "  ");
      }
    }
  }
}
