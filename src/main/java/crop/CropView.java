package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * The freehand crop overlay. The finger draws an outline; on lifting, the outline is closed, stored
 * in CropState.paths and the crop bounds are widened to hold it. While the finger is down, the
 * brush image view (setBrushImageView) shows the main view (setMain) enlarged around the finger.
 */
public class CropView extends View {
    // Static, so the screen can hide the outlines before it takes its snapshot.
    public static Paint mPaint;
    public int viewWidth, viewHeight;
    public Path currentPath;
    public ImageView brushImageView;
    public View main;
    public Bitmap mainBitmap;

    public CropView(Context context, int width, int height) {
        super(context);
        this.viewWidth = width;
        this.viewHeight = height;
        // A new paint each time, since Done sets the colour of the old one to transparent.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(5f);
        mPaint.setColor(Color.RED);
        currentPath = new Path();
    }

    public void setBrushImageView(ImageView brushImageView) {
        this.brushImageView = brushImageView;
    }

    public void setMain(View main) {
        this.main = main;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Pair pair : CropState.paths) {
            canvas.drawPath((Path) pair.first, mPaint);
        }
        canvas.drawPath(currentPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // The main view is drawn once per outline for the magnifier.
                if (main != null && main.getWidth() > 0 && main.getHeight() > 0) {
                    mainBitmap = Bitmap.createBitmap(main.getWidth(), main.getHeight(), Bitmap.Config.ARGB_8888);
                    main.draw(new Canvas(mainBitmap));
                }
                showMagnifier(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(x, y);
                showMagnifier(x, y);
                break;
            case MotionEvent.ACTION_UP:
                currentPath.lineTo(x, y);
                currentPath.close();
                RectF bounds = new RectF();
                currentPath.computeBounds(bounds, true);
                // The first outline sets the bounds; later ones widen them.
                if (CropState.paths.isEmpty()) {
                    CropState.cropLeft = (int) bounds.left;
                    CropState.cropTop = (int) bounds.top;
                    CropState.cropRight = (int) bounds.right;
                    CropState.cropBottom = (int) bounds.bottom;
                } else {
                    CropState.cropLeft = Math.min(CropState.cropLeft, (int) bounds.left);
                    CropState.cropTop = Math.min(CropState.cropTop, (int) bounds.top);
                    CropState.cropRight = Math.max(CropState.cropRight, (int) bounds.right);
                    CropState.cropBottom = Math.max(CropState.cropBottom, (int) bounds.bottom);
                }
                CropState.paths.add(new Pair(currentPath, mPaint));
                currentPath = new Path();
                if (brushImageView != null) {
                    brushImageView.setImageBitmap(null);
                }
                mainBitmap = null;
                break;
        }
        invalidate();
        return true;
    }

    /** Shows the area round the finger at twice its size in the brush image view. */
    public void showMagnifier(float x, float y) {
        if (brushImageView == null || mainBitmap == null) {
            return;
        }
        int size = 200;
        Bitmap zoom = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(zoom);
        Matrix matrix = new Matrix();
        matrix.setScale(2f, 2f, x, y);
        matrix.postTranslate(size / 2f - x, size / 2f - y);
        canvas.drawBitmap(mainBitmap, matrix, null);
        canvas.drawCircle(size / 2f, size / 2f, 4f, mPaint);
        brushImageView.setImageBitmap(zoom);
    }
}
