// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: tells RecyclerView to lay its
// rows out in one line, sideways for HORIZONTAL, downwards for VERTICAL.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    final int orientation;

    // Reverse layout is not supported; every caller passes false.
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }
}
