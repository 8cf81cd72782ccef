package app.ui.fragment;

// *********************************************************************************************
// ****************************** Error Downloading Video List*************************
// *********************************************************************************************
public class JsonErrorListener implements e.a.c.q.a {
    /**
     * The listener that issued the video-list request. It is the only error-handling context kept.
     */
    public final VideoFragment.DownloadUrlListener owner;

    public JsonErrorListener(VideoFragment.DownloadUrlListener owner) {
        this.owner = owner;
    }
}
