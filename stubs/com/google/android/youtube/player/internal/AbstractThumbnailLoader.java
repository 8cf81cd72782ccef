// Stand-in for the YouTube player API's thumbnail loader base (not served; obfuscated in the
// library, named here from its use): isNotReleased() is true (nothing releases a loader here), and
// thumbnailLoadedListener is the listener set on the loader.
package com.google.android.youtube.player.internal;

import com.google.android.youtube.player.YouTubeThumbnailLoader;

public abstract class AbstractThumbnailLoader implements YouTubeThumbnailLoader {
    public YouTubeThumbnailLoader.OnThumbnailLoadedListener thumbnailLoadedListener;

    public boolean isNotReleased() { return true; }
}
