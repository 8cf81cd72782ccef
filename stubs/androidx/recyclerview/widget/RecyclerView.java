// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView, not served): a
// ScrollView whose one child, a LinearLayout, holds a bound row for every item of the adapter.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerView extends ScrollView {
    /** Touch listeners, offered each event before the list scrolls. */
    public ArrayList<OnItemTouchListener> mOnItemTouchListeners = new ArrayList<>();
    /** The listener that took the current gesture, or null. */
    public OnItemTouchListener mInterceptingOnItemTouchListener;
    public List<OnChildAttachStateChangeListener> mOnChildAttachStateListeners;
    final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    final ArrayList<ViewHolder> rows = new ArrayList<>();
    final LinearLayout list;
    Adapter adapter;
    /** Set when the rows must be built again; they are built at the next measure, as a layout pass. */
    boolean stale;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LinearLayoutManager layout) { list.setOrientation(layout.orientation); }

    // Ignored; AndroidX uses it to skip measuring the list again when only its contents change.
    public void setHasFixedSize(boolean hasFixedSize) {}

    public void setAdapter(Adapter adapter) {
        recycleRows();
        this.adapter = adapter;
        adapter.recycler = this;
        stale = true;
        requestLayout();
    }

    public Adapter getAdapter() { return adapter; }

    // Decorations are kept but never drawn and never offset the rows; AndroidX draws each one.
    public void addItemDecoration(ItemDecoration decoration) { decorations.add(decoration); }

    public void removeItemDecoration(ItemDecoration decoration) { decorations.remove(decoration); }

    void recycleRows() {
        for (ViewHolder holder : rows) adapter.onViewRecycled(holder);
        rows.clear();
        list.removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (stale) {
            stale = false;
            recycleRows();
            // A row is created and bound for every item at once and never reused; AndroidX creates
            // only the rows on screen and rebinds them as the list scrolls.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
                holder.position = i;
                adapter.onBindViewHolder(holder, i);
                rows.add(holder);
                list.addView(holder.itemView);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The holder whose row lies under the point (x, y) of this view, or null. */
    ViewHolder holderAt(float x, float y) {
        float listX = x + getScrollX() - list.getLeft(), listY = y + getScrollY() - list.getTop();
        for (ViewHolder holder : rows) {
            View v = holder.itemView;
            if (listX >= v.getLeft() && listX < v.getRight() && listY >= v.getTop() && listY < v.getBottom()) return holder;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) { return toListeners(e) || super.onInterceptTouchEvent(e); }

    @Override
    public boolean onTouchEvent(MotionEvent e) { return toListeners(e) || super.onTouchEvent(e); }

    /** Gives the event to the listener that took the gesture, or offers it to each in turn. */
    boolean toListeners(MotionEvent e) {
        if (mInterceptingOnItemTouchListener == null) {
            for (OnItemTouchListener listener : mOnItemTouchListeners) {
                if (listener.onInterceptTouchEvent(this, e)) {
                    mInterceptingOnItemTouchListener = listener;
                    return true;
                }
            }
            return false;
        }
        mInterceptingOnItemTouchListener.onTouchEvent(this, e);
        if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) mInterceptingOnItemTouchListener = null;
        return true;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recycler;

        public abstract int getItemCount();

        public int getItemViewType(int position) { return 0; }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /** Called for each row thrown away when the rows are built again. */
        public void onViewRecycled(VH holder) {}

        public final void notifyDataSetChanged() {
            if (recycler != null) {
                recycler.stale = true;
                recycler.requestLayout();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) { this.itemView = itemView; }

        /**
         * Holds the index from the last rebuild, so after notifyDataSetChanged it is stale until
         * the next measure; AndroidX returns NO_POSITION while such an update is pending.
         */
        public final int getAdapterPosition() { return position; }

        public final int getLayoutPosition() { return getAdapterPosition(); }
    }

    public abstract static class ItemDecoration {}

    public interface OnItemTouchListener {
        /** True takes the rest of the gesture, which then goes to onTouchEvent. */
        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e);

        void onTouchEvent(RecyclerView recyclerView, MotionEvent e);
    }

    public interface OnChildAttachStateChangeListener {}
}
