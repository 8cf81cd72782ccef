// Stand-in for androidx.recyclerview.widget.ItemTouchHelper (AndroidX RecyclerView, not served):
// lets a row be swiped sideways and reports the swipe to its callback. HistoryAdapter attaches it
// itself, through the fields below, which carry the names AndroidX gives them.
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
    public RecyclerView mRecyclerView;
    /** Takes a gesture once it moves sideways past the touch slop over a row. */
    public final RecyclerView.OnItemTouchListener mOnItemTouchListener;
    /** Rows moving back into place; this stand-in puts them back at once, so it stays empty. */
    public final List<RecoverAnimation> mRecoverAnimations = new ArrayList<>();
    public final Callback mCallback;
    /** The row being swiped, or null. */
    public RecyclerView.ViewHolder mSelected;
    /** Active pointer id, -1 between gestures. */
    public int mActivePointerId = -1;
    public VelocityTracker mVelocityTracker;
    public ItemTouchHelperGestureListener mItemTouchHelperGestureListener;
    public GestureDetectorCompat mGestureDetector;
    /** Swipe escape velocity and maximum velocity, in pixels per second. */
    public float mSwipeEscapeVelocity, mMaxSwipeVelocity;
    /** Touch slop in pixels. */
    public int mSlop;
    float downX, downY;

    public ItemTouchHelper(Callback callback) {
        mCallback = callback;
        mOnItemTouchListener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                track(e);
                int action = e.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    mActivePointerId = e.getPointerId(0);
                    downX = e.getX();
                    downY = e.getY();
                } else if (action == MotionEvent.ACTION_MOVE && mSelected == null) {
                    int i = e.findPointerIndex(mActivePointerId);
                    float dx = e.getX(i) - downX;
                    // mSlop, mSwipeEscapeVelocity and mMaxSwipeVelocity stay 0 unless the caller
                    // sets them, and mRecyclerView stays null; AndroidX fills them in when the
                    // helper is attached to a list.
                    if (Math.abs(dx) > mSlop && Math.abs(dx) > Math.abs(e.getY(i) - downY)
                            && (mCallback.swipeDirs & (dx < 0 ? LEFT : RIGHT)) != 0) {
                        mSelected = recyclerView.holderAt(downX, downY);
                        if (mSelected != null) mSelected.itemView.setTranslationX(dx);
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mActivePointerId = -1;
                }
                return mSelected != null;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                track(e);
                int action = e.getActionMasked();
                float dx = e.getX(e.findPointerIndex(mActivePointerId)) - downX;
                if (action == MotionEvent.ACTION_MOVE) {
                    mSelected.itemView.setTranslationX(dx);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    RecyclerView.ViewHolder holder = mSelected;
                    mSelected = null;
                    mActivePointerId = -1;
                    int direction = dx < 0 ? LEFT : RIGHT;
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxSwipeVelocity);
                    float velocity = mVelocityTracker.getXVelocity();
                    if (action == MotionEvent.ACTION_UP && (mCallback.swipeDirs & direction) != 0
                            && (Math.abs(dx) >= holder.itemView.getWidth() / 2f || Math.abs(velocity) >= mSwipeEscapeVelocity && velocity * dx > 0)) {
                        // onSwiped comes at once, with the row left where the finger let go;
                        // AndroidX first animates the row out of view and then calls onSwiped.
                        mCallback.onSwiped(holder, direction);
                    } else {
                        // The row snaps back with no animation, while AndroidX slides it back into
                        // place.
                        mCallback.clearView(mRecyclerView, holder);
                    }
                }
            }
        };
    }

    void track(MotionEvent e) {
        if (mGestureDetector != null) mGestureDetector.onTouchEvent(e);
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) mVelocityTracker.clear();
        mVelocityTracker.addMovement(e);
    }

    public abstract static class Callback {
        int swipeDirs;

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        /** Puts the row back in place. */
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) { viewHolder.itemView.setTranslationX(0); }
    }

    /** Rows may be swiped in swipeDirs; drags are not offered, and callers pass 0 for them. */
    public abstract static class SimpleCallback extends Callback {
        public SimpleCallback(int dragDirs, int swipeDirs) { this.swipeDirs = swipeDirs; }
    }

    public static class RecoverAnimation {
        public ValueAnimator mValueAnimator;
        public RecyclerView.ViewHolder mViewHolder;
    }

    /** Fed every touch event; a long press would start a drag, which no callback here offers. */
    public class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        public boolean mShouldReactToLongPress = true;
    }
}
