package app.ui.fragment;

import org.json.JSONArray;

// *********************************************************************************************
// ****************************** Download Video List**********************************
// *********************************************************************************************
public class JsonResponseListener implements com.android.volley.Response.Listener<JSONArray> {
    /**
     * The listener that issued the video-list request. It is the only context this response
     * handler holds.
     */
    public final VideoFragment.DownloadUrlListener owner;

    public JsonResponseListener(VideoFragment.DownloadUrlListener owner) {
        this.owner = owner;
    }

    // SKELETON body: replaced by the news and videos work.
    @Override
    public void onResponse(JSONArray response) {
    }
}
