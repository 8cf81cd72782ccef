// Stand-in for androidx.cardview.widget.CardView (AndroidX CardView, not served): a frame with a
// rounded card background, light or dark after the theme, unless the layout gives one.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            TypedValue window = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.colorBackground, window, true);
            float[] hsv = new float[3];
            Color.colorToHSV(window.data, hsv);
            GradientDrawable card = new GradientDrawable();
            card.setColor(hsv[2] > 0.5f ? Color.WHITE : 0xFF424242);
            // The radius is 4dp and no elevation is set here; CardView defaults to a 2dp radius
            // and a 2dp elevation shadow.
            card.setCornerRadius(4 * getResources().getDisplayMetrics().density);
            setBackground(card);
        }
    }
}
