// Stand-in for androidx.recyclerview.widget.GridLayoutManager: a vertical RecyclerView layout of
// lines holding spanCount rows each.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
        this.spanCount = spanCount;
    }
}
