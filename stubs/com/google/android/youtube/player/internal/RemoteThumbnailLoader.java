// Stand-in for the YouTube player API's thumbnail loader that a connected client hands over (not
// served; obfuscated in the library, named here from its use): service.setVideo(videoId) shows the
// video's thumbnail, here the placeholder R.drawable.video_background.
package com.google.android.youtube.player.internal;

import android.os.RemoteException;

import com.google.android.youtube.player.YouTubeThumbnailView;

import net.logicacademy.indgstcalc.R;

public final class RemoteThumbnailLoader extends AbstractThumbnailLoader {
    public final ThumbnailService service;

    public RemoteThumbnailLoader(YouTubeThumbnailView view) {
        service = new ThumbnailService(view);
    }

    /** Loads thumbnails into the view. */
    public static final class ThumbnailService {
        private final YouTubeThumbnailView view;

        ThumbnailService(YouTubeThumbnailView view) { this.view = view; }

        public void setVideo(String videoId) throws RemoteException {
            // videoId is ignored and no listener is told; the library loads that video's thumbnail
            // and reports it.
            view.setImageResource(R.drawable.video_background);
        }
    }
}
