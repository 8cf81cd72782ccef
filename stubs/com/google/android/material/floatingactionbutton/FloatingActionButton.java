// Stand-in for com.google.android.material.floatingactionbutton.FloatingActionButton (Google
// Material components, not served): an image button built from layouts.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    /**
     * No round shape or shadow is drawn, unlike Material.
     */
    public FloatingActionButton(Context context, AttributeSet attrs) { super(context, attrs); }
}
