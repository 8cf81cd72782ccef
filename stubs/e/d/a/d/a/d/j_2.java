// Stand-in for the YouTube player API's thumbnail client (not served, obfuscated e.d.a.d.a.d.j_2):
// c() connects at once and reports success to the connection listener.
package e.d.a.d.a.d;

import android.content.Context;

import com.google.android.youtube.player.YouTubeThumbnailView;

public final class j_2 {
    private final YouTubeThumbnailView.b connection;

    public j_2(Context context, String apiKey, String packageName, String appVersion,
               YouTubeThumbnailView.b connection, YouTubeThumbnailView.b failure) {
        this.connection = connection;
    }

    public void c() {
        connection.connected();
    }
}
