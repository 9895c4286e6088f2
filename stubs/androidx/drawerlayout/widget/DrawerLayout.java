// Stand-in for androidx.drawerlayout.widget.DrawerLayout, with the members the main screen calls
// under their R8 names: e(gravity) finds the drawer, m(drawer) tells whether it is open, o(drawer)
// opens it, c() and d(false) close the drawers, j(gravity) names a gravity. A FrameLayout: the
// child with a left/right (or start/end) layout_gravity is a drawer, the other child the content.
// A closed drawer is hidden; an open one is shown above the content, and a tap outside it closes
// it.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Drawers start closed, and touches on an open drawer stay in it.
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (drawerSide(child) != 0) {
                child.setVisibility(View.GONE);
                child.setClickable(true);
            }
        }
    }

    // findDrawerWithGravity: START and LEFT find the same drawer (left to right).
    public View e(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (drawerSide(child) == side) {
                return child;
            }
        }
        return null;
    }

    // isDrawerOpen(View)
    public static boolean m(View drawer) {
        return drawer.getVisibility() == View.VISIBLE;
    }

    // openDrawer(View)
    public void o(View drawer) {
        drawer.setVisibility(View.VISIBLE);
        drawer.bringToFront();
    }

    // closeDrawers(peekingOnly): drawers here never peek, so only false closes anything.
    public void d(boolean peekingOnly) {
        if (peekingOnly) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (drawerSide(child) != 0) {
                child.setVisibility(View.GONE);
            }
        }
    }

    // closeDrawers()
    public void c() {
        d(false);
    }

    // gravityToString
    public static String j(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            return "LEFT";
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            return "RIGHT";
        }
        return Integer.toHexString(gravity);
    }

    // A touch outside an open drawer closes the drawers and goes no further.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (drawerSide(child) != 0 && m(child)
                        && (event.getX() < child.getLeft() || event.getX() >= child.getRight())) {
                    c();
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    // Gravity.LEFT or Gravity.RIGHT for a drawer child, 0 for the content.
    private int drawerSide(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
            return 0;
        }
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return side == Gravity.LEFT || side == Gravity.RIGHT ? side : 0;
    }
}
