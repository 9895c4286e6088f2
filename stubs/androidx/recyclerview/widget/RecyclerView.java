// Stand-in for androidx.recyclerview.widget.RecyclerView: a scrolling container that creates and
// binds one row per adapter item, all at once (no recycling). A LinearLayoutManager with
// orientation HORIZONTAL gives a sideways strip (HorizontalScrollView), anything else a vertical
// list (ScrollView), and a GridLayoutManager lines of spanCount rows. notifyDataSetChanged()
// rebinds every row.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * Lays out every adapter row inside a FrameLayout that wraps a ScrollView or HorizontalScrollView.
 * The library's RecyclerView extends ViewGroup directly and adds item views as its own children,
 * but here each row sits two or three levels below the RecyclerView.
 */
public class RecyclerView extends FrameLayout {
    private LayoutManager layoutManager;
    private Adapter adapter;
    private final ArrayList<ViewHolder> holders = new ArrayList<ViewHolder>();
    private FrameLayout scroller;
    private LinearLayout rows;
    private int pendingPosition = -1;
    private boolean pendingSmooth;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        rebuild();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        rebuild();
    }

    // Every row is laid out anyway, so there is nothing to optimise.
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void scrollToPosition(int position) {
        showRow(position, false);
    }

    public void smoothScrollToPosition(int position) {
        showRow(position, true);
    }

    // -1 (nothing selected) and other positions without a row are ignored.
    private void showRow(int position, boolean smooth) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        pendingPosition = position;
        pendingSmooth = smooth;
        requestLayout();
    }

    // New scroll container for the current layout manager, then all rows afresh.
    private void rebuild() {
        removeAllViews();
        holders.clear();
        boolean horizontal = layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).orientation == LinearLayoutManager.HORIZONTAL;
        rows = new LinearLayout(getContext());
        if (horizontal) {
            scroller = new HorizontalScrollView(getContext());
            rows.setOrientation(LinearLayout.HORIZONTAL);
            scroller.addView(rows, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        } else {
            scroller = new ScrollView(getContext());
            rows.setOrientation(LinearLayout.VERTICAL);
            scroller.addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fill();
    }

    // Creates the missing rows, drops the surplus ones and binds every row to its position.
    @SuppressWarnings("unchecked")
    void fill() {
        rows.removeAllViews();
        int count = adapter != null ? adapter.getItemCount() : 0;
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
        }
        while (holders.size() < count) {
            // Every holder is created with view type 0, whereas the library passes
            // adapter.getItemViewType(position). This stub's Adapter has no such method, so an
            // adapter with several row types gets only one kind of holder here.
            holders.add(adapter.onCreateViewHolder(this, 0));
        }
        int span = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).spanCount : 1;
        LinearLayout line = null;
        for (int position = 0; position < count; position++) {
            ViewHolder holder = holders.get(position);
            adapter.onBindViewHolder(holder, position);
            View view = holder.itemView;
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (span > 1) {
                if (position % span == 0) {
                    line = new LinearLayout(getContext());
                    rows.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                line.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            } else {
                rows.addView(view);
            }
        }
    }

    // A requested scroll waits for a layout pass, when the rows have their places.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingPosition >= 0 && pendingPosition < holders.size()) {
            View row = holders.get(pendingPosition).itemView;
            View placed = row.getParent() == rows ? row : (View) row.getParent();
            if (scroller instanceof HorizontalScrollView) {
                if (pendingSmooth) {
                    ((HorizontalScrollView) scroller).smoothScrollTo(placed.getLeft(), 0);
                } else {
                    scroller.scrollTo(placed.getLeft(), 0);
                }
            } else {
                if (pendingSmooth) {
                    ((ScrollView) scroller).smoothScrollTo(0, placed.getTop());
                } else {
                    scroller.scrollTo(0, placed.getTop());
                }
            }
        }
        pendingPosition = -1;
    }

    public abstract static class LayoutManager {
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.fill();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
