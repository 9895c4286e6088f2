package ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A movable image sticker. A touch on it selects it through the callback, dragging moves it, the
 * bottom-right handle scales and rotates it about its centre and the top-left handle deletes it.
 * The border and the two handles show only while it is selected.
 */
public class StickerView extends FrameLayout {

    /**
     * Told when the delete handle is tapped (the host removes the view) and when the sticker is
     * touched.
     */
    public interface StickerCallback {
        void onItemRemoved(StickerView stickerView);

        void onItemSelected(StickerView stickerView);
    }

    /**
     * Side in pixels used when the sticker is added without layout params of its own.
     */
    public static final int DEFAULT_SIZE = 450;

    public static final int MODE_NONE = 0, MODE_MOVE = 1, MODE_SCALE = 2, MODE_DELETE = 3;

    public StickerCallback callback;
    public ImageView imageView;
    /**
     * Where the style screen placed this sticker; read back when it is removed or its image swapped.
     */
    public boolean leftEyeball, rightEyeball, leftEyebrow, rightEyebrow, other;
    public boolean selected;
    /**
     * Cleared by the first layout, which centres a sticker that still has its default params.
     */
    public boolean firstLayout = true;
    public int saveAlpha;
    public int selectedColor;
    public int mode = MODE_NONE;
    /**
     * Handle radius on screen; the image is inset by it so the handles sit on its corners.
     */
    public float handleRadius;
    public float lastX, lastY;
    public float centreX, centreY, startDistance, startAngle, startRotation, startScale;
    public Paint borderPaint, handlePaint, markPaint;

    public StickerView(Context context, StickerCallback callback) {
        super(context);
        this.callback = callback;
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        imageView = new ImageView(context);
        addView(imageView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint.setColor(Color.WHITE);
        setLayoutParams(new ViewGroup.MarginLayoutParams(DEFAULT_SIZE, DEFAULT_SIZE));
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Shows the border and the handles.
     */
    public void select() {
        selected = true;
        invalidate();
    }

    /**
     * Hides the border and the handles.
     */
    public void deselect() {
        selected = false;
        mode = MODE_NONE;
        invalidate();
    }

    /**
     * Stores the alpha (0 to 255) and applies it to the image; 0 is read back as "not set".
     */
    public void setsaveAlpha(int alpha) {
        saveAlpha = alpha;
        imageView.setImageAlpha(alpha);
    }

    public int getsaveAlpha() {
        return saveAlpha;
    }

    /**
     * Stores the colour bar position last used to tint this sticker.
     */
    public void setSelectedColor(int position) {
        selectedColor = position;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Fits the handles to the current size (a sixth of the shorter side at most) and lays the
     * image out inside them.
     */
    public void updateBounds() {
        int w = getWidth();
        int h = getHeight();
        float density = getResources().getDisplayMetrics().density;
        handleRadius = Math.min(12 * density, Math.min(w, h) / 6f);
        int inset = (int) handleRadius;
        imageView.layout(inset, inset, Math.max(inset, w - inset), Math.max(inset, h - inset));
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        updateBounds();
        if (firstLayout) {
            firstLayout = false;
            ViewGroup.LayoutParams params = getLayoutParams();
            // Added without params of its own (default size, no margins): start centred.
            if (params instanceof MarginLayoutParams
                    && params.width == DEFAULT_SIZE && params.height == DEFAULT_SIZE
                    && ((MarginLayoutParams) params).leftMargin == 0
                    && ((MarginLayoutParams) params).topMargin == 0
                    && getParent() instanceof View) {
                View parent = (View) getParent();
                setTranslationX((parent.getWidth() - getWidth()) / 2f);
                setTranslationY((parent.getHeight() - getHeight()) / 2f);
            }
        }
    }

    /**
     * Handle radius in this view's own units: the view is scaled, the handles keep their size on
     * screen.
     */
    public float localRadius() {
        return handleRadius / Math.max(0.01f, getScaleX());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!selected) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float r = localRadius();
        float w = getWidth();
        float h = getHeight();
        float inset = (int) handleRadius;
        borderPaint.setStrokeWidth(density / Math.max(0.01f, getScaleX()));
        markPaint.setStrokeWidth(2 * density / Math.max(0.01f, getScaleX()));
        canvas.drawRect(inset, inset, w - inset, h - inset, borderPaint);
        // Delete handle: red with a cross.
        handlePaint.setColor(Color.RED);
        canvas.drawCircle(r, r, r, handlePaint);
        float m = r / 2;
        canvas.drawLine(r - m, r - m, r + m, r + m, markPaint);
        canvas.drawLine(r + m, r - m, r - m, r + m, markPaint);
        // Scale and rotate handle: blue with a diagonal.
        handlePaint.setColor(Color.BLUE);
        canvas.drawCircle(w - r, h - r, r, handlePaint);
        canvas.drawLine(w - r - m, h - r - m, w - r + m, h - r + m, markPaint);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        callback.onItemSelected(this);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Event x/y are in this view's own, unrotated and unscaled coordinates.
                float r = localRadius() * 2;
                if (selected && event.getX() < r && event.getY() < r) {
                    mode = MODE_DELETE;
                    return true;
                }
                if (selected && event.getX() > getWidth() - r && event.getY() > getHeight() - r) {
                    mode = MODE_SCALE;
                    startScale(x, y);
                    return true;
                }
                // The host deselects every sticker first, which clears the mode: set it after.
                callback.onItemSelected(this);
                mode = MODE_MOVE;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    setTranslationX(getTranslationX() + x - lastX);
                    setTranslationY(getTranslationY() + y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == MODE_SCALE) {
                    scaleAndRotate(x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == MODE_DELETE) {
                    mode = MODE_NONE;
                    callback.onItemRemoved(this);
                    return true;
                }
                mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    /**
     * Records the centre (screen coordinates), and the scale, angle and distance the scale and
     * rotate gesture starts from. Scale and rotation pivot on the centre, so it stays put.
     */
    public void startScale(float x, float y) {
        int[] location = new int[2];
        ((View) getParent()).getLocationOnScreen(location);
        centreX = location[0] + getLeft() + getWidth() / 2f + getTranslationX();
        centreY = location[1] + getTop() + getHeight() / 2f + getTranslationY();
        startDistance = (float) Math.hypot(x - centreX, y - centreY);
        startAngle = (float) Math.toDegrees(Math.atan2(y - centreY, x - centreX));
        startRotation = getRotation();
        startScale = getScaleX();
    }

    /**
     * The scale follows the handle's distance from the centre, and the rotation its angle round
     * it. The sticker is kept at least 24dp wide on screen.
     */
    public void scaleAndRotate(float x, float y) {
        if (startDistance > 0 && getWidth() > 0) {
            float scale = startScale * (float) Math.hypot(x - centreX, y - centreY) / startDistance;
            float density = getResources().getDisplayMetrics().density;
            float minScale = Math.min(startScale, 24 * density / getWidth());
            scale = Math.max(minScale, scale);
            setScaleX(scale);
            setScaleY(scale);
        }
        float angle = (float) Math.toDegrees(Math.atan2(y - centreY, x - centreX));
        setRotation(startRotation + angle - startAngle);
    }
}
