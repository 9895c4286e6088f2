package effects;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field that draws its text with a shadow effect. The effect fields are set by the caller;
 * refreshEffects applies them.
 */
public class EffectTextView extends EditText {

    /**
     * The parameters of one effect. A radius of 0 means no shadow.
     */
    public static class Effect {
        public float radius;
    }

    public float effectDx;
    public float effectDy;
    public int effectColor;
    public float effectScale = 1.0f;
    public Effect effect;

    public EffectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds the shadow from the effect fields. A transparent colour or a zero radius clears it.
     */
    public void refreshEffects() {
        float radius = effect != null ? effect.radius * effectScale : 0;
        if (effectColor != Color.TRANSPARENT && radius > 0) {
            setShadowLayer(radius, effectDx * effectScale, effectDy * effectScale, effectColor);
        } else {
            setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        }
        invalidate();
    }
}
