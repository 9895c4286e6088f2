// Stand-in for the rtugeek ColorSeekBar (com.rtugeek.android.colorseekbar): a horizontal bar of
// seed colours with a thumb. Dragging picks a bar position from 0 to 100 and reports it with the
// colour there to the listener; setColorBarPosition only moves the thumb.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {

    /**
     * Called while the bar is dragged, with the bar position (0 to 100) and the colour there.
     */
    public interface a_2 {
        void a(int position, int color);
    }

    public static final int MAX_POSITION = 100;
    // Position 0 is white (no tint under MULTIPLY) and 100 is black.
    public static final int[] SEEDS = new int[] {Color.WHITE, Color.RED, 0xFFFF8800, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.BLACK};

    public a_2 listener;
    public int position = 0;
    public Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float density;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setOnColorChangeListener(a_2 listener) {
        this.listener = listener;
    }

    /**
     * Moves the thumb to the position (clamped to 0..100) without telling the listener.
     */
    public void setColorBarPosition(int position) {
        this.position = Math.max(0, Math.min(MAX_POSITION, position));
        invalidate();
    }

    // The colour at a position, blended between the two nearest seeds.
    public int colorAt(int position) {
        float at = position * (SEEDS.length - 1) / (float) MAX_POSITION;
        int index = Math.min((int) at, SEEDS.length - 2);
        float t = at - index;
        int from = SEEDS[index];
        int to = SEEDS[index + 1];
        return Color.rgb(
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    public float thumbRadius() {
        return 10 * density;
    }

    public float barLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    public float barRight() {
        return Math.max(barLeft() + 1, getWidth() - getPaddingRight() - thumbRadius());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (2 * thumbRadius() + 4 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = barLeft();
        float right = barRight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = 3 * density;
        barPaint.setShader(new LinearGradient(left, 0, right, 0, SEEDS, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, centerY - half, right, centerY + half, barPaint);
        float thumbX = left + (right - left) * position / MAX_POSITION;
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(colorAt(position));
        canvas.drawCircle(thumbX, centerY, thumbRadius(), thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.GRAY);
        canvas.drawCircle(thumbX, centerY, thumbRadius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // falls through: a tap picks the position under it
            case MotionEvent.ACTION_MOVE:
                float left = barLeft();
                float right = barRight();
                int picked = Math.round((event.getX() - left) / (right - left) * MAX_POSITION);
                setColorBarPosition(picked);
                if (listener != null) {
                    listener.a(position, colorAt(position));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
        }
        return true;
    }
}
