package app.ui.fragment;

import org.json.JSONArray;

// *********************************************************************************************
// ****************************** Download Video List**********************************
// *********************************************************************************************
public class JsonResponseListener implements e.a.c.q.b<JSONArray> {
    /**
     * The listener that issued the video-list request. It is the only context this response
     * handler holds.
     */
    public final VideoFragment.DownloadUrlListener owner;

    public JsonResponseListener(VideoFragment.DownloadUrlListener owner) {
        this.owner = owner;
    }
}
