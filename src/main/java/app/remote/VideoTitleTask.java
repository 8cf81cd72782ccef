/*
 * Builds the details address from a string resource and the video id. Each execute call reads it
 * on its own new thread and posts the parsed fields back to the main looper.
 */
package app.remote;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.ads.HttpFetcher;

import net.logicacademy.indgstcalc.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a video's details, {"title": ..., "length": ...}, off the main thread and shows the title
 * and the length in the two text views. When they cannot be fetched or read, the views keep their
 * text.
 */
public class VideoTitleTask {
    public final TextView titleView, lengthView;
    public final String address;

    public VideoTitleTask(TextView titleView, TextView lengthView, String videoId) {
        this.titleView = titleView;
        this.lengthView = lengthView;
        address = titleView.getContext().getString(R.string.video_details_url, videoId);
    }

    public void execute() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Runs on the background thread; a null body ends the thread with both views
            // unchanged.
            String body = new HttpFetcher().fetchUrl(address);
            if (body == null) return;
            try {
                JSONObject details = new JSONObject(body);
                // Both keys are read before posting, so if either is missing neither view changes.
                String title = details.getString("title"), length = details.getString("length");
                // The views are only touched on the main thread.
                main.post(() -> {
                    titleView.setText(title);
                    lengthView.setText(length);
                });
            } catch (JSONException ignored) {
            }
        }).start();
    }
}
