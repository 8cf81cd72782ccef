// Stand-in for androidx.appcompat.widget.Toolbar (AndroidX AppCompat, not served): a horizontal
// bar holding the views its layout puts in it, with the screen's logo in front.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Toolbar extends LinearLayout {
    ImageView logo;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setLogo(int resId) {
        if (logo == null) {
            logo = new ImageView(getContext());
            addView(logo, 0);
        }
        logo.setImageResource(resId);
    }
}
