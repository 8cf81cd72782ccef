// Stand-in for androidx.recyclerview.widget.ItemTouchHelper (AndroidX RecyclerView, not served):
// lets a row be swiped sideways and reports the swipe to its callback. HistoryAdapter attaches it
// itself, through the fields below.
package androidx.recyclerview.widget;

import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.core.view.GestureDetectorCompat;

import java.util.ArrayList;
import java.util.List;

public class ItemTouchHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnChildAttachStateChangeListener {
    public static final int LEFT = 4;
    public static final int RIGHT = 8;

    /** The RecyclerView attached to. */
    public RecyclerView r;
    /** Takes a gesture once it moves sideways past the touch slop over a row. */
    public final RecyclerView.OnItemTouchListener B;
    /** Rows moving back into place; this stand-in puts them back at once, so it stays empty. */
    public final List<RecoverAnimation> p = new ArrayList<>();
    public final Callback m;
    /** The row being swiped, or null. */
    public RecyclerView.ViewHolder x;
    /** Active pointer id, -1 between gestures. */
    public int y = -1;
    public VelocityTracker t;
    public ItemTouchHelperGestureListener A;
    public GestureDetectorCompat z;
    /** Swipe escape velocity and maximum velocity, in pixels per second. */
    public float f, g;
    /** Touch slop in pixels. */
    public int q;
    float downX, downY;

    public ItemTouchHelper(Callback callback) {
        m = callback;
        B = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                track(e);
                int action = e.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    y = e.getPointerId(0);
                    downX = e.getX();
                    downY = e.getY();
                } else if (action == MotionEvent.ACTION_MOVE && x == null) {
                    int i = e.findPointerIndex(y);
                    float dx = e.getX(i) - downX;
                    if (Math.abs(dx) > q && Math.abs(dx) > Math.abs(e.getY(i) - downY)
                            && (m.swipeDirs & (dx < 0 ? LEFT : RIGHT)) != 0) {
                        x = recyclerView.holderAt(downX, downY);
                        if (x != null) x.itemView.setTranslationX(dx);
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    y = -1;
                }
                return x != null;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                track(e);
                int action = e.getActionMasked();
                float dx = e.getX(e.findPointerIndex(y)) - downX;
                if (action == MotionEvent.ACTION_MOVE) {
                    x.itemView.setTranslationX(dx);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    RecyclerView.ViewHolder holder = x;
                    x = null;
                    y = -1;
                    int direction = dx < 0 ? LEFT : RIGHT;
                    t.computeCurrentVelocity(1000, g);
                    float velocity = t.getXVelocity();
                    if (action == MotionEvent.ACTION_UP && (m.swipeDirs & direction) != 0
                            && (Math.abs(dx) >= holder.itemView.getWidth() / 2f || Math.abs(velocity) >= f && velocity * dx > 0)) {
                        m.onSwiped(holder, direction);
                    } else {
                        m.a(holder);
                    }
                }
            }
        };
    }

    void track(MotionEvent e) {
        if (z != null) z.onTouchEvent(e);
        if (t == null) t = VelocityTracker.obtain();
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) t.clear();
        t.addMovement(e);
    }

    public abstract static class Callback {
        int swipeDirs;

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        /** clearView: puts the row back in place. */
        public void a(RecyclerView.ViewHolder viewHolder) { viewHolder.itemView.setTranslationX(0); }
    }

    /** Rows may be swiped in swipeDirs; drags are not offered, and callers pass 0 for them. */
    public abstract static class SimpleCallback extends Callback {
        public SimpleCallback(int dragDirs, int swipeDirs) { this.swipeDirs = swipeDirs; }
    }

    public static class RecoverAnimation {
        public ValueAnimator g;
        public RecyclerView.ViewHolder e;
    }

    /** Fed every touch event; a long press would start a drag, which no callback here offers. */
    public class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        public boolean c = true;
    }
}
