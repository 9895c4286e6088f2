package com.gallazo.kidsfashionphotoedtitor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.view.MotionEvent;
import android.view.View;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

/** The manual erase screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManualEraseScreenTest {

  static Kids_ManualErase_Display open(Bitmap input) {
    Kids_ManualErase_Display.inputBitmap = input;
    Kids_ManualErase_Display a = Robolectric.buildActivity(Kids_ManualErase_Display.class).setup().get();
    ShadowLooper.idleMainLooper();
    return a;
  }

  static boolean clear(Kids_ManualErase_Display a, int x, int y) {
    return Color.alpha(a.workBitmap.getPixel(x, y)) < 10;
  }

  /** An eraser stroke across the picture, and its step picture saved. */
  static void stroke(Kids_ManualErase_Display a, float y, int step) throws Exception {
    File f = new File(a.getFilesDir(), "step/IMG_" + step + ".webp");
    f.delete();
    ClothesScreenTest.stroke(a.eraseView, y, 100, 220);
    AutoCropScreenTest.waitFor(() -> BitmapFactory.decodeFile(f.getPath()) != null);
  }

  @Test
  public void strokesEraseAndAreSavedUndoRedoRestoreResetZoomAndOk() throws Exception {
    Bitmap input = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
    input.eraseColor(Color.RED);
    Kids_ManualErase_Display a = open(input);
    // 100x200 fitted and centred in 320x350: 175x350 from x = 72.5
    assertTrue(clear(a, 65, 175) && clear(a, 255, 175));
    assertEquals(Color.RED, a.workBitmap.getPixel(80, 2));
    assertEquals(Color.RED, a.workBitmap.getPixel(240, 347));
    assertEquals(View.INVISIBLE, a.undoView.getVisibility());

    // each stroke clears 140 px above the finger and is saved as a step
    a.eraserView.performClick();
    stroke(a, 300, 0);
    stroke(a, 340, 1);
    assertTrue(clear(a, 160, 160) && clear(a, 160, 200) && !clear(a, 160, 250));
    assertEquals(View.VISIBLE, a.undoView.getVisibility());
    assertEquals(View.INVISIBLE, a.redoView.getVisibility());
    a.undoView.performClick();
    AutoCropScreenTest.waitFor(() -> !clear(a, 160, 200));
    assertTrue(clear(a, 160, 160));
    assertEquals(View.VISIBLE, a.redoView.getVisibility());
    a.redoView.performClick();
    AutoCropScreenTest.waitFor(() -> clear(a, 160, 200));
    assertEquals(View.INVISIBLE, a.redoView.getVisibility());
    // two quick taps: the first step's picture loads off the UI thread and arrives too late to show
    a.undoView.performClick();
    a.undoView.performClick();
    Thread.sleep(500);
    ShadowLooper.idleMainLooper();
    assertTrue(!clear(a, 160, 160) && !clear(a, 160, 200));
    assertEquals(View.INVISIBLE, a.undoView.getVisibility());
    assertEquals(View.VISIBLE, a.redoView.getVisibility());
    // a new stroke leaves nothing to redo
    stroke(a, 300, 0);
    assertEquals(View.INVISIBLE, a.redoView.getVisibility());

    a.restoreView.performClick();
    stroke(a, 300, 1);
    assertEquals(Color.RED, a.workBitmap.getPixel(160, 160));

    a.eraserView.performClick();
    stroke(a, 340, 2);
    a.clearView.performClick();
    assertEquals("Are you sure you want to reset?",
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(Color.RED, a.workBitmap.getPixel(160, 200));
    assertEquals(View.INVISIBLE, a.undoView.getVisibility());
    a.clearView.performClick();
    assertEquals("No more reset", ShadowToast.getTextOfLatestToast());

    // zoom mode: one finger pans, two zoom
    a.zoomView.performClick();
    ClothesScreenTest.touch(a.eraseView, MotionEvent.ACTION_DOWN, 100, 100);
    ClothesScreenTest.touch(a.eraseView, MotionEvent.ACTION_MOVE, 120, 90);
    float[] m = ClothesScreenTest.values(a.eraseView.drawMatrix);
    assertEquals(20, m[2], 0.5f);
    assertEquals(-10, m[5], 0.5f);
    ClothesScreenTest.pinch(a.eraseView, 120, 90, 170, 90, 195, 90);
    assertEquals(1.5f, ClothesScreenTest.values(a.eraseView.drawMatrix)[0], 0.01f);
    // view x is now 1.5 x - 42.5: the picture's left edge (72.5) is at 66
    Bitmap seen = ClothesScreenTest.frame(a.eraseView);
    assertEquals(0, seen.getPixel(64, 175));
    assertEquals(Color.RED, seen.getPixel(69, 175));
    // picking the eraser after a zoom brings the inverse matrix up to date: the stroke clears what
    // is shown 140 px above the finger, and no more
    a.eraserView.performClick();
    stroke(a, 300, 0);
    seen = ClothesScreenTest.frame(a.eraseView);
    assertEquals(0, Color.alpha(seen.getPixel(140, 160)));
    assertEquals(Color.RED, seen.getPixel(140, 200));

    // OK hands on the work picture trimmed to its content
    a.okView.performClick();
    AutoCropScreenTest.waitFor(() -> a.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    Bitmap out = Kids_ManualErase_Display.inputBitmap;
    assertEquals(350, out.getHeight());
    assertEquals(175, out.getWidth(), 1);
  }
}
