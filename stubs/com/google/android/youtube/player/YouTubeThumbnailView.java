// Stand-in for com.google.android.youtube.player.YouTubeThumbnailView (YouTube player API, not
// served): an ImageView from layouts whose client hands it a thumbnail loader.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.android.youtube.player.internal.RemoteThumbnailLoader;
import com.google.android.youtube.player.internal.ThumbnailClient;

public class YouTubeThumbnailView extends ImageView {
    public ThumbnailClient client;

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnInitializedListener {
        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult error);

        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);
    }

    /**
     * The connection listener (obfuscated in the library, named here from its use): once connected
     * it hands the listener a loader for the view.
     */
    public static final class ConnectionListener {
        private final YouTubeThumbnailView view;
        private final OnInitializedListener listener;

        public ConnectionListener(YouTubeThumbnailView view, OnInitializedListener listener) {
            this.view = view;
            this.listener = listener;
        }

        public void connected() {
            // Always reports success with a new loader each time; nothing here ever calls
            // onInitializationFailure, which the library uses for failed connections.
            listener.onInitializationSuccess(view, new RemoteThumbnailLoader(view));
        }
    }
}
