package gestures;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves and zooms the view it is set on: one finger drags it, two fingers pinch-zoom it. The
 * view's own translation and scale are changed, so whatever draws its parent shows the result.
 */
public final class ImageTouchListener implements View.OnTouchListener {
    public static final int NONE = 0, DRAG = 1, ZOOM = 2;

    public int mode = NONE;
    public float lastX, lastY;
    public float startDistance, startScale;

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = spacing(view, event);
                if (startDistance > 10f) {
                    startScale = view.getScaleX();
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else if (mode == ZOOM && event.getPointerCount() >= 2) {
                    float scale = startScale * spacing(view, event) / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragging starts again only with a new first finger, so the image does not jump
                // to the finger that stays down.
                mode = NONE;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Distance between the first two fingers on screen. Event coordinates are in the view's own,
     * scaled space, so they are multiplied back by its scale.
     */
    public float spacing(View view, MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.hypot(dx, dy) * view.getScaleX();
    }
}
