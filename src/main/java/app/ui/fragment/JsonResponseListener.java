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

    /** Puts the video ids of the list into the screen's album, shows them and closes the dialog. */
    @Override
    public void onResponse(JSONArray response) {
        VideoFragment fragment = owner.fragment;
        for (int index = 0; index < response.length(); index++) {
            fragment.album.getvideoURL().add(response.optString(index));
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.progressDialog.dismiss();
    }
}
