// Stand-in for androidx.recyclerview.widget.DividerItemDecoration (AndroidX RecyclerView, not
// served): a divider between rows, which this stand-in leaves undrawn.
package androidx.recyclerview.widget;

import android.content.Context;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Draws nothing, unlike AndroidX, which draws a divider.
     */
    public DividerItemDecoration(Context context, int orientation) {}
}
