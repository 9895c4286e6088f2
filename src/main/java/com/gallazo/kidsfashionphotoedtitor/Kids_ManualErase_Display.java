/*
 * A manual eraser screen whose inner EraseView draws a working bitmap under a zoomable matrix and
 * lets the user wipe pixels with a finger stroke. Toolbar buttons set the zoom, eraser or restore
 * mode through their activated state, and EraseView reads that state on every touch and redraw.
 * Each finished stroke is recorded in undoStrokes and handed by name to a StrokeSaver thread.
 * redrawStrokes rebuilds the picture from the saved step named after the newest stroke and reports
 * back through StepBitmapCallback. The view's size change triggers loadImage, which builds
 * workBitmap and clears the history.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import base.BaseActivity;
import erase.EraseStroke;

import java.io.File;
import java.util.ArrayList;

public class Kids_ManualErase_Display extends BaseActivity {
	public static Bitmap inputBitmap;

	public LinearLayout eraseOptions;
	public SeekBar sizeSeekBar, offsetSeekBar;
	public ImageView zoomView, eraserView, clearView, restoreView, backView,
			okView, undoView, redoView;
	public FrameLayout eraseLayout;
	public EraseView eraseView;
	/**
	 * The composited picture that EraseView shows; loadImage creates it, and strokes are cleared
	 * into it through maskCanvas.
	 */
	public Bitmap workBitmap;
	public boolean edited = false;

	@Override
	public final void onBackPressed() {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						// Tells the calling activity that no erase result was produced.
						setResult(RESULT_CANCELED);
						finish();
						break;
					case DialogInterface.BUTTON_NEGATIVE:
						dialog.cancel();
						break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(
				Kids_ManualErase_Display.this);
		final AlertDialog alert = builder.setMessage("Are you sure you want to go back without erase photo?")
				.setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();

		TextView messageText = (TextView) alert
				.findViewById(android.R.id.message);
		final TextView button1 = (TextView) alert
				.getButton(DialogInterface.BUTTON_POSITIVE);
		final TextView button2 = (TextView) alert
				.getButton(DialogInterface.BUTTON_NEGATIVE);
		messageText.setTextSize(18);
		button2.setTextSize(17);
		button1.setTextSize(17);
		messageText.setAllCaps(false);
		button1.setTextColor(getResources().getColor(
				R.color.colorPrimary));
		button2.setTextColor(getResources().getColor(
				R.color.colorPrimary));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_kids_manual_erase_display);

		backView = (ImageView) this.findViewById(R.id.ivPrev);

		okView = (ImageView) this.findViewById(R.id.ivOk);
		eraseLayout = (FrameLayout) this.findViewById(R.id.flErase);

		undoView = (ImageView) this.findViewById(R.id.ivU);
		redoView = (ImageView) this.findViewById(R.id.ivR);

		eraseOptions = (LinearLayout) this.findViewById(R.id.llErase);
		sizeSeekBar = (SeekBar) this.findViewById(R.id.sbEraseS);
		offsetSeekBar = (SeekBar) this.findViewById(R.id.sbEraseO);

		zoomView = (ImageView) this.findViewById(R.id.ivZ);
		eraserView = (ImageView) this.findViewById(R.id.ivEr);
		clearView = (ImageView) this.findViewById(R.id.ivClear);

		restoreView = (ImageView) this.findViewById(R.id.ivRes);

		backView.setOnClickListener(new ToolClickListener(this));
		zoomView.setOnClickListener(new ToolClickListener(this));
		eraserView.setOnClickListener(new ToolClickListener(this));
		undoView.setOnClickListener(new ToolClickListener(this));
		redoView.setOnClickListener(new ToolClickListener(this));
		clearView.setOnClickListener(new ToolClickListener(this));

		restoreView.setOnClickListener(new ToolClickListener(this));

		okView.setOnClickListener(new ToolClickListener(this));
		sizeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		offsetSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

		eraseLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutReadyListener(this));

		// No strokes exist yet, so both history buttons start disabled and hidden; the first
		// finished stroke shows the undo button.
		undoView.setEnabled(false);
		redoView.setEnabled(false);
		undoView.setVisibility(View.INVISIBLE);
		redoView.setVisibility(View.INVISIBLE);

	}

	public final class EraseView extends View {
		public Bitmap sourceBitmap, maskBitmap, cursorBitmap;
		public Canvas maskCanvas;
		public Paint clearPaint, dotPaint;
		public Matrix drawMatrix, savedMatrix, inverseMatrix, cursorMatrix;
		public Path strokePath;
		public BitmapShader maskShader;
		/**
		 * Strokes in the order they were drawn; names come from the list size, so the newest
		 * stroke's name also identifies its saved step.
		 */
		public ArrayList<EraseStroke> undoStrokes = new ArrayList<EraseStroke>();
		public ArrayList<EraseStroke> redoStrokes = new ArrayList<EraseStroke>();
		public float lastX;
		public float lastY;
		public int viewWidth;
		public int viewHeight;
		public float touchX;
		public float touchY;

		/**
		 * Only used while zoom mode is active: DRAG pans with one finger, ZOOM scales with two.
		 */
		private final static int NONE = 0;
		private final static int DRAG = 1;
		private final static int ZOOM = 2;
		public int touchMode = NONE;
		public PointF startPoint = new PointF();
		public PointF midPoint = new PointF();
		public float startSpan = 1f;
		public float lastSpan;
		public float pivotX;
		public float pivotY;
		public float cursorScale;
		public float eraseRadius;
		public float[] pointers = null;
		/**
		 * The eraser works this many pixels above the finger, so the finger does not hide the spot
		 * being erased.
		 */
		public int offsetY = 140;
		public File cacheFile;
		public final Kids_ManualErase_Display display;

		public EraseView(final Kids_ManualErase_Display display, final Bitmap bitmap) {
			super(display);
			this.display = display;

			drawMatrix = new Matrix();
			savedMatrix = new Matrix();

			sourceBitmap = bitmap;
			eraseRadius = 25f;
			cursorScale = 0f;
			// Places the cursor on screen before the first touch.
			touchY = 150;
			touchX = 60;

			clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

			clearPaint.setStyle(Paint.Style.STROKE);

			clearPaint.setColor(getResources().getColor(
					R.color.black));
			clearPaint.setDither(true);
			clearPaint.setStrokeJoin(Paint.Join.ROUND);
			// The stroke width is the diameter, so the default radius of 25 wipes a 50-pixel-wide
			// band; CLEAR makes every pixel under the path transparent.
			clearPaint.setStrokeWidth(eraseRadius * 2);
			clearPaint.setXfermode(new PorterDuffXfermode(
					PorterDuff.Mode.CLEAR));

			dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

			dotPaint.setStyle(Paint.Style.FILL);

			dotPaint.setStrokeWidth(5);
			dotPaint.setColor(getResources().getColor(
					R.color.erase_2));

			strokePath = new Path();

			cursorBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.clear_thumb);
			cursorMatrix = new Matrix();
		}

		@Override
		public final void onSizeChanged(final int w, final int h,
									 final int oldw, final int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);

			// Each size change calls loadImage, which rebuilds workBitmap and discards the undo
			// and redo history.
			viewWidth = w;
			viewHeight = h;

			loadImage(sourceBitmap);
		}

		public final void loadImage(final Bitmap bitmap) {
			maskBitmap = bitmap;
			// Sized to the enclosing eraseLayout rather than to this view.
			workBitmap = Bitmap.createBitmap(eraseLayout.getWidth(),
					eraseLayout.getHeight(), Bitmap.Config.ARGB_8888);
			maskCanvas = new Canvas(workBitmap);

			// Centres the picture: on a 1080×1500 canvas, an 800×1000 picture is drawn at (140,
			// 250).
			int offsetX = (maskCanvas.getWidth() - maskBitmap.getWidth()) / 2;
			int offsetY = (maskCanvas.getHeight() - maskBitmap.getHeight()) / 2;
			inverseMatrix = new Matrix();
			// Taken from drawMatrix as it stands at load time; onDraw then draws strokes through
			// this inverse.
			drawMatrix.invert(inverseMatrix);

			maskCanvas
					.drawBitmap(maskBitmap, offsetX, offsetY, null);

			maskShader = new BitmapShader(maskBitmap, Shader.TileMode.CLAMP,
					Shader.TileMode.CLAMP);
			maskShader.setLocalMatrix(new Matrix(drawMatrix));

			undoStrokes.clear();
			redoStrokes.clear();

			// From here on, maskBitmap is the centred composite, which is the base that
			// redrawStrokes restores when no strokes remain.
			maskBitmap = workBitmap.copy(Bitmap.Config.ARGB_8888, false);

			invalidate();
		}

		@SuppressLint("FloatMath")
		public final float spacing(final MotionEvent event) {
			try {
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				lastSpan = (float) Math.sqrt(x * x + y * y);
				return (float) Math.sqrt(x * x + y * y);
			} catch (Exception e) {
				return lastSpan;
			}

		}

		/**
		 * With strokes present, redrawing goes to a StepBitmapLoader thread keyed by the newest
		 * stroke's name. With none, the canvas is reset to identity, cleared and refilled with the
		 * base copy.
		 */
		public final void redrawStrokes() {
			if (undoStrokes.size() > 0) {
				final String name = undoStrokes.get(undoStrokes.size() - 1).name;
				new Thread(new StepBitmapLoader(this, name, new StepBitmapCallback() {
					@Override
					public void onBitmapLoaded(Bitmap bitmap) {
						// A missing or unreadable step leaves the picture as it is, and so does a step
						// that a later undo or redo has already replaced.
						if (bitmap != null && undoStrokes.size() > 0 && undoStrokes.get(undoStrokes.size() - 1).name.equals(name)) {
							// Resets the canvas matrix, which onDraw sets to inverseMatrix, so the
							// saved step lands at (0,0) in bitmap space.
							maskCanvas.setMatrix(new Matrix());
							maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
							maskCanvas.drawBitmap(bitmap, 0, 0, null);
							invalidate();
						}
					}
				}))
						.start();
			} else {
				// The base copy is drawn through an identity matrix, so no zoom or pan is applied
				// to it.
				maskCanvas.setMatrix(new Matrix());
				maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

				maskCanvas
						.drawBitmap(maskBitmap, 0, 0, null);
				for (EraseStroke stroke : undoStrokes) {
					maskCanvas.setMatrix(null);
					maskCanvas.drawPath(null, null);
				}
			}
		}

		@Override
		public final void onDraw(final Canvas canvas) {
			super.onDraw(canvas);
			if (workBitmap != null) {
				// The picture is shown under drawMatrix, so panning and zooming change only its
				// display and not its pixels.
				canvas.drawBitmap(workBitmap, drawMatrix, null);
				maskCanvas.setMatrix(inverseMatrix);
				pivotX = touchX;
				if (eraserView.isActivated() || restoreView.isActivated()) {
					// The cursor circle is drawn offsetY pixels above the finger, where erasing
					// actually happens.
					pivotY = touchY - offsetY;
					final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

					paint.setStyle(Paint.Style.FILL);

					paint.setStrokeWidth(5);
					paint.setColor(getResources().getColor(
							R.color.erase_1));
					// Scales the thumb bitmap to the eraser's diameter: with radius 25 and a
					// 100-pixel-wide thumb, the scale is 0.5.
					cursorScale = (eraseRadius * 2)
							/ (cursorBitmap.getWidth() * 1f);
					cursorMatrix.setScale(cursorScale, cursorScale);

					cursorMatrix.postTranslate(pivotX - eraseRadius, pivotY
							- eraseRadius);
					canvas.drawCircle(pivotX, pivotY, eraseRadius, paint);

					// Marks the real finger position; its radius is 1/40 of the view width, or 27
					// pixels on a 1080-pixel view.
					canvas.drawCircle(touchX, touchY, viewWidth / 40, dotPaint);

					// Runs on every redraw while a tool is active, so the growing path is cleared
					// into workBitmap as the finger moves.
					maskCanvas.drawPath(strokePath, clearPaint);
				}

			} else {
				clearPaint.setTextSize(50);
				canvas.drawText("No image", viewWidth / 4, viewHeight / 2,
						clearPaint);
			}

		}

		@Override
		public final boolean onTouchEvent(final MotionEvent event) {
			touchX = (event.getX());
			touchY = (event.getY());
			final float x = touchX;
			final float y = touchY - offsetY;

			// Masking with ACTION_MASK removes the pointer index, so a second finger's down and up
			// events match the POINTER cases.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:

					// Saves the current matrix and the touch point so that moves can be applied as
					// offsets from them.
					if (zoomView.isActivated()) {
						savedMatrix.set(drawMatrix);
						startPoint.set(event.getX(), event.getY());
						touchMode = DRAG;
					} else {
						// Any new touch outside zoom mode clears the redo history, even when no
						// eraser or restore tool is active.
						if (!redoStrokes.isEmpty()) {
							redoStrokes.clear();
						}
						if (eraserView.isActivated()
								|| restoreView.isActivated()) {
							strokePath.reset();
							strokePath.moveTo(x, y);
							lastX = x;
							lastY = y;
						}
					}
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					if (zoomView.isActivated()) {
						// Spans of 10 pixels or less are ignored, so two fingers almost on top of
						// each other cannot produce a near-zero divisor.
						startSpan = spacing(event);
						if (startSpan > 10f) {

							savedMatrix.set(drawMatrix);

							midPoint.set((event.getX(0) + event.getX(1)) / 2,

									(event.getY(0) + event.getY(1)) / 2);
							touchMode = ZOOM;
						}
						pointers = new float[4];
						pointers[0] = event.getX(0);
						pointers[1] = event.getX(1);

						pointers[2] = event.getY(0);
						pointers[3] = event.getY(1);
					}
					break;

				case MotionEvent.ACTION_POINTER_UP:
					break;

				case MotionEvent.ACTION_MOVE:
					if (zoomView.isActivated()) {
						// When one finger lifts during a pinch, the gesture switches to a drag
						// that starts from the current matrix, so the picture does not jump.
						if (touchMode == ZOOM
								&& event.getPointerCount() == 1) {
							savedMatrix.set(drawMatrix);
							startPoint.set(event.getX(), event.getY());
							touchMode = DRAG;
						}
						if (touchMode == ZOOM) {
							float span = spacing(event);
							if (span > 10f) {

								drawMatrix.set(savedMatrix);
								// The scale is relative to the pinch's start, about its midpoint:
								// spans of 100 and then 150 give 1.5.
								float scale = span / startSpan;

								drawMatrix.postScale(scale, scale, midPoint.x,
										midPoint.y);
							}
							if (pointers == null) {
								drawMatrix.set(savedMatrix);
								drawMatrix.postTranslate(event.getX()
										- startPoint.x, event.getY()
										- startPoint.y);
							}
						} else {
							drawMatrix.set(savedMatrix);
							drawMatrix.postTranslate(event.getX()
									- startPoint.x, event.getY() - startPoint.y);
						}
					} else {
						if (eraserView.isActivated()
								|| restoreView.isActivated()) {
							// Moves smaller than 4 pixels on both axes are skipped. Each accepted
							// move adds a quadratic curve to the midpoint, which keeps the stroke
							// smooth.
							final float dX = Math.abs(x - lastX);
							final float dY = Math.abs(y - lastY);

							if (dX >= 4 || dY >= 4) {
								strokePath.quadTo(lastX, lastY, (x + lastX) / 2,
										(y + lastY) / 2);
								lastX = x;
								lastY = y;
							}
						}
					}
					break;

				case MotionEvent.ACTION_UP:
					if (eraserView.isActivated()
							|| restoreView.isActivated()) {
						// Closes the path at the last accepted point before the stroke is
						// recorded.
						strokePath.lineTo(lastX, lastY);
						final EraseStroke stroke = new EraseStroke();
						// The name is the list index before adding, so the first stroke is "0" and
						// the second is "1".
						stroke.name = "" + undoStrokes.size();
						undoStrokes.add(stroke);
						new Thread(new StrokeSaver(this, stroke.name)).start();
						// New strokes enable undo; redo was already cleared when this touch went
						// down.
						undoView.setEnabled(!undoStrokes.isEmpty());
						redoView.setEnabled(!redoStrokes.isEmpty());
						undoView.setVisibility(!eraseView.undoStrokes.isEmpty() ? View.VISIBLE
								: View.INVISIBLE);
						redoView.setVisibility(!eraseView.redoStrokes.isEmpty() ? View.VISIBLE
								: View.INVISIBLE);
						strokePath.reset();
					}
					break;
			}

			// Every touch, including zoom gestures, triggers a redraw, and returning true keeps
			// the following events of the gesture coming to this view.
			invalidate();
			return true;
		}

	}

	/**
	 * Receives the step picture that StepBitmapLoader loads, on the UI thread; null when it could not
	 * be read.
	 */
	public interface StepBitmapCallback {
		void onBitmapLoaded(Bitmap bitmap);
	}
}
