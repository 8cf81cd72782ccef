// Stand-in for com.google.android.material.tabs.TabLayout (Google Material components, not served):
// a horizontal, scrollable strip of tabs; a tap selects a tab, marks it and tells the listeners.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    static final int MODE_FIXED = 1;

    /** The tabs, in order. */
    final ArrayList<Tab> tabs = new ArrayList<>();
    /** The tab-selected listeners. */
    final ArrayList<BaseOnTabSelectedListener> selectedListeners = new ArrayList<>();

    final LinearLayout strip;
    final Paint indicator = new Paint();
    int indicatorHeight;
    int mode = MODE_FIXED;
    Tab selected;

    public interface BaseOnTabSelectedListener {
        void onTabReselected(Tab tab);
        void onTabUnselected(Tab tab);
        void onTabSelected(Tab tab);
    }

    public interface OnTabSelectedListener extends BaseOnTabSelectedListener {
    }

    public static class Tab {
        int position = -1;
        final TextView view;
        Drawable icon;

        Tab(TabLayout parent) {
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setAllCaps(true);
            view.setSingleLine();
            view.setTextColor(0xFFFFFFFF);
            int pad = parent.dp(12);
            view.setPadding(pad, pad / 2, pad, pad / 2);
            view.setOnClickListener(v -> parent.select(this));
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public Tab setIcon(int resId) {
            icon = view.getContext().getDrawable(resId);
            int size = (int) (24 * view.getResources().getDisplayMetrics().density);
            icon.setBounds(0, 0, size, size);
            view.setCompoundDrawables(null, icon, null, null);
            return this;
        }

        public Drawable getIcon() { return icon; }

        public int getPosition() { return position; }
    }

    /** Selects the tab of each page the pager moves to. */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        final TabLayout tabLayout;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) { this.tabLayout = tabLayout; }

        /**
         * Ignored, so the indicator jumps instead of following the page as it slides, as it does
         * in Material.
         */
        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        @Override public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageSelected(int position) {
            Tab tab = tabLayout.getTabAt(position);
            if (tab != tabLayout.selected) tabLayout.select(tab);
        }
    }

    public TabLayout(Context context, AttributeSet attrs) {
        // Attributes set in the layout, such as tabMode or the indicator color, are not read;
        // Material applies them.
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        TypedValue accent = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        indicator.setColor(accent.data);
    }

    int dp(int dp) { return (int) (dp * getResources().getDisplayMetrics().density); }

    public Tab newTab() { return new Tab(this); }

    public void addTab(Tab tab, boolean setSelected) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, tabParams());
        tab.view.setAlpha(0.6f);
        if (setSelected) select(tab);
    }

    /**
     * An index out of range throws here; Material returns null for it.
     */
    public Tab getTabAt(int index) { return tabs.get(index); }
    public int getTabCount() { return tabs.size(); }

    public void setTabMode(int mode) {
        this.mode = mode;
        for (Tab tab : tabs) tab.view.setLayoutParams(tabParams());
    }

    LinearLayout.LayoutParams tabParams() {
        return mode == MODE_SCROLLABLE
                ? new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
    }

    public void setSelectedTabIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void addOnTabSelectedListener(BaseOnTabSelectedListener listener) {
        if (!selectedListeners.contains(listener)) selectedListeners.add(listener);
    }

    void select(Tab tab) {
        Tab old = selected;
        selected = tab;
        if (old != null) old.view.setAlpha(0.6f);
        tab.view.setAlpha(1f);
        invalidate();
        post(() -> smoothScrollTo(tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2, 0));
        for (BaseOnTabSelectedListener listener : new ArrayList<>(selectedListeners)) {
            if (old == tab) {
                listener.onTabReselected(tab);
            } else {
                if (old != null) listener.onTabUnselected(old);
                listener.onTabSelected(tab);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected != null) {
            int left = strip.getLeft() + selected.view.getLeft();
            canvas.drawRect(left, getHeight() - indicatorHeight, left + selected.view.getWidth(), getHeight(), indicator);
        }
    }
}
