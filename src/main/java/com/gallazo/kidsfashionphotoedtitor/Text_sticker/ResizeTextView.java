package com.gallazo.kidsfashionphotoedtitor.Text_sticker;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import effects.EffectTextView;

import java.util.HashMap;

/**
 * The text of a text sticker. The text size set from outside is the largest size; the text is
 * shrunk until it fits the view, each time the view's size, text or typeface changes and whenever
 * resizeText is called.
 */
public class ResizeTextView extends EffectTextView {

    // Smallest size the text is shrunk to, in pixels.
    public static final float MIN_TEXT_SIZE = 8.0f;

    // Largest size the text may take, in pixels: the last size set through setTextSize.
    public float maxTextSize;
    public boolean sizeCacheEnabled;
    // Fitted sizes by text, typeface and view size, used while the size cache is enabled.
    public HashMap<String, Float> sizeCache;
    public boolean needsResize;

    public ResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        sizeCache = new HashMap<>();
        needsResize = true;
        // The text is entered through the add-text dialog. The field starts unfocusable, as
        // hideTextControls and a double tap leave it, so touches go to the sticker's drag listener.
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    public void setEnableSizeCache(boolean enable) {
        sizeCacheEnabled = enable;
        sizeCache.clear();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
        if (sizeCache != null) {
            sizeCache.clear();
        }
        needsResize = true;
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        needsResize = true;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        needsResize = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            needsResize = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || needsResize) {
            resizeText();
        }
    }

    /**
     * Sets the largest text size, up to maxTextSize, at which the whole text fits inside the view
     * without breaking a word. Does nothing before the view has a size or while the text is empty.
     */
    public void resizeText() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        CharSequence text = getText();
        if (width <= 0 || height <= 0 || text == null || text.length() == 0) {
            return;
        }
        needsResize = false;
        String key = text + "|" + getTypeface() + "|" + width + "x" + height;
        Float cached = sizeCacheEnabled ? sizeCache.get(key) : null;
        float size;
        if (cached != null) {
            size = cached;
        } else {
            TextPaint paint = new TextPaint(getPaint());
            float low = MIN_TEXT_SIZE;
            float high = Math.max(maxTextSize, MIN_TEXT_SIZE);
            if (fits(paint, text, high, width, height)) {
                size = high;
            } else {
                // Binary search down to half a pixel.
                while (high - low > 0.5f) {
                    float mid = (low + high) / 2;
                    if (fits(paint, text, mid, width, height)) {
                        low = mid;
                    } else {
                        high = mid;
                    }
                }
                size = low;
            }
            if (sizeCacheEnabled) {
                sizeCache.put(key, size);
            }
        }
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public boolean fits(TextPaint paint, CharSequence text, float size, int width, int height) {
        paint.setTextSize(size);
        for (String word : text.toString().split("\\s+")) {
            if (paint.measureText(word) > width) {
                return false;
            }
        }
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        return layout.getHeight() <= height;
    }
}
