package app.ui.fragment;

// *********************************************************************************************
// ****************************** Error Downloading Video List*************************
// *********************************************************************************************
public class JsonErrorListener implements com.android.volley.Response.ErrorListener {
    /**
     * The listener that issued the video-list request. It is the only error-handling context kept.
     */
    public final VideoFragment.DownloadUrlListener owner;

    public JsonErrorListener(VideoFragment.DownloadUrlListener owner) {
        this.owner = owner;
    }

    // SKELETON body: replaced by the news and videos work.
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
