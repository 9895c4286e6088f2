// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper): shows a
// bitmap fitted in the view with a crop window drawn over it; the window's edges and corners can
// be dragged, and a drag inside moves it. getCroppedImage() cuts that window out of the bitmap.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public Bitmap bitmap;
    // The crop window in bitmap pixels.
    public RectF window = new RectF();
    public Paint paint = new Paint();

    // What the current drag moves: the window's sides it holds, or all of it.
    public boolean dragLeft, dragTop, dragRight, dragBottom, dragMove;
    public float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the bitmap and resets the crop window to the image less 10% on each side.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        if (bm != null) {
            float w = bm.getWidth();
            float h = bm.getHeight();
            window.set(w * 0.1f, h * 0.1f, w * 0.9f, h * 0.9f);
        } else {
            window.setEmpty();
        }
        invalidate();
    }

    /**
     * The window's region of the bitmap, in bitmap pixels (at least 1x1); null with no bitmap.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int left = Math.max(0, Math.round(window.left));
        int top = Math.max(0, Math.round(window.top));
        int right = Math.min(bitmap.getWidth(), Math.round(window.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(window.bottom));
        int width = Math.max(1, right - left);
        int height = Math.max(1, bottom - top);
        left = Math.min(left, bitmap.getWidth() - width);
        top = Math.min(top, bitmap.getHeight() - height);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    // Bitmap pixels to view pixels: the fitting matrix, then the padding.
    public Matrix bitmapToView() {
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF();
        bitmapToView().mapRect(shown, window);
        canvas.drawRect(shown, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        Matrix inverse = new Matrix();
        if (!bitmapToView().invert(inverse)) {
            return false;
        }
        float[] point = new float[] {event.getX(), event.getY()};
        inverse.mapPoints(point);
        float x = point[0];
        float y = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch within 24dp of an edge grabs that edge (two edges at a corner).
                float[] slop = new float[] {24 * getResources().getDisplayMetrics().density};
                inverse.mapVectors(slop);
                float reach = Math.abs(slop[0]);
                boolean insideX = x > window.left - reach && x < window.right + reach;
                boolean insideY = y > window.top - reach && y < window.bottom + reach;
                dragLeft = insideY && Math.abs(x - window.left) < reach;
                dragRight = insideY && !dragLeft && Math.abs(x - window.right) < reach;
                dragTop = insideX && Math.abs(y - window.top) < reach;
                dragBottom = insideX && !dragTop && Math.abs(y - window.bottom) < reach;
                dragMove = !dragLeft && !dragRight && !dragTop && !dragBottom && window.contains(x, y);
                lastX = x;
                lastY = y;
                if (!dragLeft && !dragRight && !dragTop && !dragBottom && !dragMove) {
                    return false;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                drag(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragLeft = dragTop = dragRight = dragBottom = dragMove = false;
                return true;
        }
        return true;
    }

    // Moves the held sides by (dx, dy) bitmap pixels, keeping the window inside the bitmap and
    // at least a tenth of it on each axis.
    public void drag(float dx, float dy) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float minW = w / 10;
        float minH = h / 10;
        if (dragMove) {
            dx = Math.max(-window.left, Math.min(w - window.right, dx));
            dy = Math.max(-window.top, Math.min(h - window.bottom, dy));
            window.offset(dx, dy);
            return;
        }
        if (dragLeft) {
            window.left = Math.max(0, Math.min(window.right - minW, window.left + dx));
        }
        if (dragRight) {
            window.right = Math.min(w, Math.max(window.left + minW, window.right + dx));
        }
        if (dragTop) {
            window.top = Math.max(0, Math.min(window.bottom - minH, window.top + dy));
        }
        if (dragBottom) {
            window.bottom = Math.min(h, Math.max(window.top + minH, window.bottom + dy));
        }
    }
}
