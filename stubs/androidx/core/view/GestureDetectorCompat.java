// Stand-in for androidx.core.view.GestureDetectorCompat (AndroidX Core, not served): a platform
// GestureDetector.
package androidx.core.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Lacks the AndroidX class's setOnDoubleTapListener and setIsLongpressEnabled.
 */
public class GestureDetectorCompat {
    final GestureDetector detector;

    public GestureDetectorCompat(Context context, GestureDetector.OnGestureListener listener) {
        detector = new GestureDetector(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) { return detector.onTouchEvent(event); }
}
