// Stand-in for com.google.android.material.snackbar.Snackbar (Google Material components, not
// served): a short message shown at the bottom of the window's content, removed after its duration.
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    /** The snackbar's own view. */
    final View view;
    final ViewGroup parent;
    final int duration;

    Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF323232);
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        this.view = view;
    }

    public View getView() { return view; }

    /** Shows the text in the window's content view, or else in the root of the view's tree. */
    public static Snackbar make(View view, CharSequence text, int duration) {
        while (view.getId() != android.R.id.content && view.getParent() instanceof View) view = (View) view.getParent();
        return new Snackbar((ViewGroup) view, text, duration);
    }

    public static Snackbar make(View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    public void show() {
        // Appears and goes at once, with no slide or swipe to dismiss as in Material.
        parent.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Any duration but LENGTH_LONG, even milliseconds, shows 1500 ms; Material honors custom
        // ones.
        view.postDelayed(() -> parent.removeView(view), duration == LENGTH_LONG ? 2750 : 1500);
    }
}
