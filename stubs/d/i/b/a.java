// Stand-in for AndroidX Core's obfuscated ContextCompat (not served): the names the code calls.
package d.i.b;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class a extends ContextCompat {
    public static int c(Context context, int id) { return getColor(context, id); }
    public static Drawable e(Context context, int id) { return getDrawable(context, id); }
}
