// Stand-in for the YouTube player API's thumbnail loader (not served, obfuscated e.d.a.d.a.d.m):
// f.w(videoId) shows the video's thumbnail, here the placeholder R.drawable.video_background.
package e.d.a.d.a.d;

import android.os.RemoteException;

import com.google.android.youtube.player.YouTubeThumbnailView;

import net.logicacademy.indgstcalc.R;

public final class m extends a {
    public final Thumbnails f;

    public m(YouTubeThumbnailView view) {
        f = new Thumbnails(view);
    }

    /** Loads thumbnails into the view. */
    public static final class Thumbnails {
        private final YouTubeThumbnailView view;

        Thumbnails(YouTubeThumbnailView view) { this.view = view; }

        public void w(String videoId) throws RemoteException {
            view.setImageResource(R.drawable.video_background);
        }
    }
}
