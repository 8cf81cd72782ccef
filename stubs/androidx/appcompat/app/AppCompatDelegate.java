// Stand-in for androidx.appcompat.app.AppCompatDelegate (AndroidX AppCompat, not served): the
// app-wide night mode that AppCompatActivity applies to its resources.
package androidx.appcompat.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class AppCompatDelegate {
    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;

    /**
     * Starts at MODE_NIGHT_FOLLOW_SYSTEM here; AppCompat starts at MODE_NIGHT_UNSPECIFIED, which
     * getDefaultNightMode returns until a mode is set.
     */
    static int defaultNightMode = MODE_NIGHT_FOLLOW_SYSTEM;

    /** Once the caller has returned, the started activities that show another mode are recreated. */
    public static void setDefaultNightMode(int mode) {
        defaultNightMode = mode;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AppCompatActivity activity : new ArrayList<>(AppCompatActivity.started)) {
                if (activity.nightMode != defaultNightMode) activity.recreate();
            }
        });
    }

    public static int getDefaultNightMode() { return defaultNightMode; }
}
