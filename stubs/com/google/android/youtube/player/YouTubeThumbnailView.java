// Stand-in for com.google.android.youtube.player.YouTubeThumbnailView (YouTube player API, not
// served): an ImageView from layouts whose client (field c) hands it a thumbnail loader.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import e.d.a.d.a.d.j_2;
import e.d.a.d.a.d.m;

public class YouTubeThumbnailView extends ImageView {
    public j_2 c;

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** OnInitializedListener: a on failure, b with a loader for the view on success. */
    public interface a {
        void a(YouTubeThumbnailView view, e.d.a.d.a.b reason);

        void b(YouTubeThumbnailView view, e.d.a.d.a.c_2 loader);
    }

    /** The connection listener: once connected it hands the listener a loader for the view. */
    public static final class b {
        private final YouTubeThumbnailView view;
        private final a listener;

        public b(YouTubeThumbnailView view, a listener) {
            this.view = view;
            this.listener = listener;
        }

        public void connected() {
            listener.b(view, new m(view));
        }
    }
}
