// Stand-in for com.google.android.youtube.player.YouTubeThumbnailLoader (YouTube player API, not
// served), with its OnThumbnailLoadedListener.
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {
    /**
     * Declares no methods, whereas the library's listener has onThumbnailLoaded and
     * onThumbnailError.
     */
    interface OnThumbnailLoadedListener {
    }
}
