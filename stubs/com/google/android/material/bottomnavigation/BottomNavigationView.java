// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView (Google Material
// components, not served): the items of a menu side by side; a tap selects an item, marks it and
// tells the listener.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends LinearLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    final Menu menu;
    OnNavigationItemSelectedListener listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A menu named in the layout's attributes is not inflated, unlike Material, so inflateMenu
        // must be called.
        menu = new PopupMenu(context, this).getMenu();
    }

    /** Adds the menu's items, each as a tappable title under its icon; the first is marked. */
    public void inflateMenu(int menuRes) {
        new MenuInflater(getContext()).inflate(menuRes, menu);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        // No item limit is checked; Material throws when a bottom navigation menu has more than
        // five items.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView view = new TextView(getContext());
            view.setText(item.getTitle());
            view.setGravity(Gravity.CENTER);
            view.setTextColor(0xFFFFFFFF);
            view.setTextSize(12);
            view.setPadding(0, size / 4, 0, 0);
            Drawable icon = item.getIcon();
            if (icon != null) icon.setBounds(0, 0, size, size);
            view.setCompoundDrawables(null, icon, null, null);
            view.setOnClickListener(v -> setSelectedItemId(item.getItemId()));
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        mark(menu.getItem(0).getItemId());
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Tells the listener, and marks the item unless the listener refuses it. */
    public void setSelectedItemId(int itemId) {
        if (listener == null || listener.onNavigationItemSelected(menu.findItem(itemId))) mark(itemId);
    }

    void mark(int itemId) {
        for (int i = 0; i < menu.size(); i++) {
            boolean selected = menu.getItem(i).getItemId() == itemId;
            getChildAt(i).setSelected(selected);
            getChildAt(i).setAlpha(selected ? 1f : 0.6f);
        }
    }
}
