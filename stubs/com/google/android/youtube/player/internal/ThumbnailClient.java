// Stand-in for the YouTube player API's thumbnail client (not served; obfuscated in the library,
// named here from its use): connect() connects at once and reports success to the connection
// listener.
package com.google.android.youtube.player.internal;

import android.content.Context;

import com.google.android.youtube.player.YouTubeThumbnailView;

public final class ThumbnailClient {
    private final YouTubeThumbnailView.ConnectionListener connection;

    public ThumbnailClient(Context context, String apiKey, String packageName, String appVersion,
                           YouTubeThumbnailView.ConnectionListener connection,
                           YouTubeThumbnailView.ConnectionListener failure) {
        // Only connection is kept; the other arguments, the failure listener included, are
        // ignored.
        this.connection = connection;
    }

    public void connect() {
        connection.connected();
    }
}
