// Stand-in for androidx.viewpager.widget.ViewPager (AndroidX ViewPager, not served): shows the
// adapter's page for the current item, one child frame per page, and a horizontal swipe turns pages.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
        void onPageScrollStateChanged(int state);
        void onPageSelected(int position);
    }

    final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
    final int touchSlop;
    FragmentStatePagerAdapter adapter;
    Fragment[] pages;
    int current;
    float downX, downY;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(FragmentStatePagerAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        pages = new Fragment[adapter.getCount()];
        for (int i = 0; i < pages.length; i++) {
            FrameLayout frame = new FrameLayout(getContext());
            frame.setId(generateViewId());
            addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (pages.length > 0) show(0);
    }

    public void setCurrentItem(int item) {
        item = Math.max(0, Math.min(item, pages.length - 1));
        if (item == current) return;
        show(item);
        // Only onPageSelected is ever called; onPageScrolled and onPageScrollStateChanged, which
        // AndroidX sends while pages slide, never come.
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) listener.onPageSelected(item);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) { listeners.add(listener); }

    /** Makes the page's fragment on its first showing, then shows only that page's frame. */
    void show(int item) {
        current = item;
        // Fragments are never destroyed and their state is never saved when their page leaves the
        // screen, unlike FragmentStatePagerAdapter under AndroidX, which keeps only nearby pages.
        if (pages[item] == null) pages[item] = adapter.instantiateItem((FrameLayout) getChildAt(item), item);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setVisibility(i == item ? VISIBLE : GONE);
    }

    boolean horizontalDrag(MotionEvent e, float distance) {
        float dx = Math.abs(e.getX() - downX);
        return dx > distance && dx > Math.abs(e.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        }
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && horizontalDrag(e, touchSlop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP
                && horizontalDrag(e, 25 * getResources().getDisplayMetrics().density)) {
            // The page turns at once, with no slide, whatever the fling speed.
            setCurrentItem(current + (e.getX() < downX ? 1 : -1));
        }
        return true;
    }
}
