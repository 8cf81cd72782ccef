// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX RecyclerView, not
// served): the direction in which a RecyclerView stacks its rows.
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager {
    public static final int VERTICAL = LinearLayout.VERTICAL;
    int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {}

    public void setOrientation(int orientation) { this.orientation = orientation; }
}
