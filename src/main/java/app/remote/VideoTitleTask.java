package app.remote;

import android.widget.TextView;

// SKELETON: replaced by the news and videos work.
public class VideoTitleTask {
    public VideoTitleTask(TextView titleView, TextView lengthView, String videoId) {
    }

    public void execute() {
    }
}
