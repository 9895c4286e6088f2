/*
 * Handles the buttons of the manual erase screen. Zoom, eraser and restore form a group: tapping
 * the inactive one activates it, sets all three icons to their pressed or unpressed drawables and
 * reconfigures eraseView.clearPaint, while tapping the active one does nothing. Undo and redo move
 * strokes between the two lists in eraseView and redraw. Clear empties both lists and reloads the
 * input image after a confirm dialog. Ok fires the zoom button and then starts ManualEraseTask.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.content.DialogInterface;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.editor.listeners.ManualEraseTask;

public final class ToolClickListener implements View.OnClickListener {

  public final Kids_ManualErase_Display display;

  public ToolClickListener(Kids_ManualErase_Display display2) {
    this.display = display2;
  }

  @Override
  public final void onClick(View view) {
    Kids_ManualErase_Display display2 = this.display;
    if (view == display2.backView) {
      display2.onBackPressed();
    } else if (view == display2.zoomView && !display2.zoomView.isActivated()) {
      display2.zoomView.setActivated(true);
      display2.zoomView.setImageResource(R.drawable.zoom_presed);
      display2.eraserView.setActivated(false);
      display2.eraserView.setImageResource(R.drawable.erase_unpresed);
      // Zoom hides the erase options panel, which the eraser and restore branches show.
      display2.eraseOptions.setVisibility(View.GONE);
      display2.restoreView.setActivated(false);
      display2.restoreView.setImageResource(R.drawable.repair_unpresed);
      display2.eraseView.invalidate();
    } else if (view == display2.eraserView && !display2.eraserView.isActivated()) {
      display2.eraserView.setActivated(true);
      display2.eraserView.setImageResource(R.drawable.erase_presed);
      display2.eraseOptions.setVisibility(View.VISIBLE);
      display2.zoomView.setActivated(false);
      display2.zoomView.setImageResource(R.drawable.zoom_unpresed);
      display2.restoreView.setActivated(false);
      display2.restoreView.setImageResource(R.drawable.repair_unpresed);
      display2.eraseView.clearPaint.setColor(Color.TRANSPARENT);
      // CLEAR mode with no shader makes brush strokes remove pixels and leave transparency behind.
      display2.eraseView.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
      display2.eraseView.clearPaint.setShader(null);
      if (display2.workBitmap != null) {
        // Matrix.invert writes the inverse of drawMatrix into inverseMatrix. If drawMatrix can't
        // be inverted, it returns false and leaves inverseMatrix unchanged. This step is skipped
        // while workBitmap is null.
        display2.eraseView.drawMatrix.invert(display2.eraseView.inverseMatrix);
      }
      display2.eraseView.invalidate();
    } else if (view == display2.restoreView && !display2.restoreView.isActivated()) {
      display2.restoreView.setActivated(true);
      display2.restoreView.setImageResource(R.drawable.repair_presed);
      display2.eraseOptions.setVisibility(View.VISIBLE);
      display2.zoomView.setActivated(false);
      display2.zoomView.setImageResource(R.drawable.zoom_unpresed);
      display2.eraserView.setActivated(false);
      display2.eraserView.setImageResource(R.drawable.erase_unpresed);
      // restoring paints the original bitmap back through a shader aligned with the current matrix
      display2.eraseView.maskShader = new BitmapShader(display2.eraseView.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      // The local matrix is a copy, so later changes to drawMatrix don't move a shader that is
      // already set.
      display2.eraseView.maskShader.setLocalMatrix(new Matrix(display2.eraseView.drawMatrix));
      display2.eraseView.clearPaint.setShader(display2.eraseView.maskShader);
      // White is opaque, so the shader paints at full alpha, and a null xfermode puts the paint
      // back to normal source-over drawing.
      display2.eraseView.clearPaint.setColor(Color.WHITE);
      display2.eraseView.clearPaint.setXfermode(null);
      if (display2.workBitmap != null) {
        display2.eraseView.drawMatrix.invert(display2.eraseView.inverseMatrix);
      }
      display2.eraseView.invalidate();
    } else if (view == display2.undoView) {
      Kids_ManualErase_Display.EraseView eraseView2 = display2.eraseView;
      // The most recent stroke comes off the end of undoStrokes and is pushed onto redoStrokes.
      // Repeated undos therefore walk backwards, and redo replays strokes in reverse order of
      // undoing.
      if (!eraseView2.undoStrokes.isEmpty()) {
        eraseView2.redoStrokes.add(eraseView2.undoStrokes.remove(eraseView2.undoStrokes.size() - 1));
        eraseView2.redrawStrokes();
        eraseView2.invalidate();
      }
      Kids_ManualErase_Display display3 = eraseView2.display;
      // Button state is refreshed even when the list was already empty. INVISIBLE, rather than
      // GONE, keeps each button's space in the layout.
      display3.undoView.setEnabled(!eraseView2.undoStrokes.isEmpty());
      Kids_ManualErase_Display display4 = eraseView2.display;
      display4.redoView.setEnabled(!eraseView2.redoStrokes.isEmpty());
      Kids_ManualErase_Display display5 = eraseView2.display;
      display5.undoView.setVisibility(!display5.eraseView.undoStrokes.isEmpty() ? View.VISIBLE : View.INVISIBLE);
      Kids_ManualErase_Display display6 = eraseView2.display;
      display6.redoView.setVisibility(!display6.eraseView.redoStrokes.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    } else if (view == display2.redoView) {
      Kids_ManualErase_Display.EraseView eraseView6 = display2.eraseView;
      if (!eraseView6.redoStrokes.isEmpty()) {
        // This mirrors undo, with the last undone stroke returning to the end of undoStrokes.
        eraseView6.undoStrokes.add(eraseView6.redoStrokes.remove(eraseView6.redoStrokes.size() - 1));
        eraseView6.redrawStrokes();
        eraseView6.invalidate();
      }
      Kids_ManualErase_Display display7 = eraseView6.display;
      display7.undoView.setEnabled(!eraseView6.undoStrokes.isEmpty());
      Kids_ManualErase_Display display8 = eraseView6.display;
      display8.redoView.setEnabled(!eraseView6.redoStrokes.isEmpty());
      Kids_ManualErase_Display display9 = eraseView6.display;
      display9.undoView.setVisibility(!display9.eraseView.undoStrokes.isEmpty() ? View.VISIBLE : View.INVISIBLE);
      Kids_ManualErase_Display display10 = eraseView6.display;
      display10.redoView.setVisibility(!display10.eraseView.redoStrokes.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    } else if (view == display2.clearView) {
      // With both lists empty there is nothing to reset, so a toast is shown instead of the
      // dialog.
      if (display2.eraseView.undoStrokes.isEmpty() && display2.eraseView.redoStrokes.isEmpty()) {
        Toast.makeText(display2, "No more reset", Toast.LENGTH_SHORT).show();
      } else {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialog, int which) {
            // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE, which are the Yes
            // and No buttons set below.
            if (which == -1) {
              ToolClickListener.this.display.eraseView.undoStrokes.clear();
              ToolClickListener.this.display.eraseView.redoStrokes.clear();
              // Both stroke lists are emptied before loadImage reloads the static inputBitmap into
              // the view.
              ToolClickListener.this.display.eraseView.loadImage(Kids_ManualErase_Display.inputBitmap);
              ToolClickListener.this.display.undoView.setEnabled(!ToolClickListener.this.display.eraseView.undoStrokes.isEmpty());
              ToolClickListener.this.display.redoView.setEnabled(!ToolClickListener.this.display.eraseView.redoStrokes.isEmpty());
              ToolClickListener.this.display.undoView.setVisibility(!ToolClickListener.this.display.eraseView.undoStrokes.isEmpty() ? View.VISIBLE : View.INVISIBLE);
              ToolClickListener.this.display.redoView.setVisibility(!ToolClickListener.this.display.eraseView.redoStrokes.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            } else if (which == -2) {
              dialog.cancel();
            }
          }
        };
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(display2);
        builder.setMessage("Are you sure you want to reset?");
        builder.setPositiveButton("Yes", dialogClickListener);
        builder.setNegativeButton("No", dialogClickListener);
        androidx.appcompat.app.AlertDialog alert = builder.show();
        // The message view and buttons exist only after show() has built the dialog, so the
        // styling has to come after it.
        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
        TextView positiveButton = alert.getButton(-1);
        TextView negativeButton = alert.getButton(-2);
        messageText.setTextSize(18.0f);
        negativeButton.setTextSize(17.0f);
        positiveButton.setTextSize(17.0f);
        messageText.setAllCaps(false);
        positiveButton.setTextColor(display2.getResources().getColor(R.color.colorPrimary));
        negativeButton.setTextColor(display2.getResources().getColor(R.color.colorPrimary));
      }
    } else if (view == display2.okView) {
      // callOnClick fires the click listener of zoomView before ManualEraseTask is created and
      // executed with no arguments.
      display2.zoomView.callOnClick();
      new ManualEraseTask(display2).execute(new Void[0]);
    }
  }
}
