/*
 * A horizontal AdapterView that makes one child view for every adapter item and lays them out left
 * to right at their measured widths. setAdapter registers a DataSetObserver so fill runs on each
 * data change and keeps the child count equal to the item count. Scrolling moves the whole view
 * with scrollTo, so children keep their layout positions and a tap is mapped back by adding
 * getScrollX. Every touch goes to the GestureDetector, so children never receive touches
 * themselves.
 */
package net.jalvilio.indgstcalc.helper;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A one-row list: shows its adapter's views side by side, scrolls sideways with a drag, rebuilds
 * its views when the adapter's data changes, and reports a tap on a view to its item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    public ListAdapter adapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    private final GestureDetector gestures;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The down event must be claimed, or the detector sees none of the moves that
                // follow and reports neither scrolls nor taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent e, float dx, float dy) {
                // end is how far the content reaches past the right edge: with children ending at
                // 900 in a view 600 wide, scrolling stops at 300.
                int end = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() - getWidth();
                // dx is positive when the finger moves left, which raises scrollX so the content
                // follows the finger; an end of 0 or less, with no children or narrow content,
                // keeps the scroll at 0.
                scrollTo(Math.max(0, Math.min(getScrollX() + (int) dx, end)), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Child bounds are in content coordinates, so the scroll offset is added: with
                // scrollX at 300, a tap at x 50 hits the child covering 350.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index serves as the adapter position because fill keeps the
                        // two in step.
                        return performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                return false;
            }
        });
        // Two quick taps are two taps, not a double tap.
        gestures.setOnDoubleTapListener(null);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops the previous adapter's changes from refilling this view; a null
        // adapter throws NullPointerException at the next call.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fill();
    }

    /** Asks the adapter for a view per item, handing back the old views to be reused. */
    private void fill() {
        int old = getChildCount();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Indexes past the old child count have no view to reuse.
            View reuse = i < old ? getChildAt(i) : null;
            View child = adapter.getView(i, reuse, this);
            // When the adapter returns a different view, it takes the old one's place at the same
            // index.
            if (child != reuse) {
                if (reuse != null) removeViewInLayout(reuse);
                LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, i, params != null ? params : generateDefaultLayoutParams(), true);
            }
        }
        while (getChildCount() > adapter.getCount()) removeViewInLayout(getChildAt(getChildCount() - 1));
        // The in-layout add and remove calls do not ask for a layout themselves, so one is
        // requested here.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children may grow as tall as the view when its height has a limit, or to any height when
        // it has none.
        int childHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Widths are never limited, so each child takes its natural width.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeight);
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The content may be wider than the resolved width, and scrolling covers the difference.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // All children start at the top, packed with no gaps between them.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Taking every touch means taps are reported through the item click listener, never
        // through the children's own click handlers.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return gestures.onTouchEvent(e);
    }

    @Override
    public View getSelectedView() {
        // No item is ever selected.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
