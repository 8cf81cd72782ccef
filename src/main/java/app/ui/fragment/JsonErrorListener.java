/*
 * Error callback of the Volley request for the video list. It closes the progress dialog opened by
 * loadVideoList and shows a long error toast, reaching the screen through the owner's fragment
 * field.
 */
package app.ui.fragment;

import android.widget.Toast;

import net.logicacademy.indgstcalc.R;

// *********************************************************************************************
// ****************************** Error Downloading Video List*************************
// *********************************************************************************************
public class JsonErrorListener implements com.android.volley.Response.ErrorListener {
    /**
     * The success listener that queued the request; only its fragment field is read here.
     */
    public final VideoFragment.DownloadUrlListener owner;

    public JsonErrorListener(VideoFragment.DownloadUrlListener owner) {
        this.owner = owner;
    }

    /** Closes the loading dialog and says that the list could not be loaded. */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        VideoFragment fragment = owner.fragment;
        fragment.progressDialog.dismiss();
        Toast.makeText(fragment.context, R.string.videos_error, Toast.LENGTH_LONG).show();
    }
}
