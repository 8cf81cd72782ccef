/*
 * Lists the videos of an Album in a RecyclerView, one card per entry of album.getvideoURL(), each
 * with a YouTube thumbnail, a title and a length. The first bind of a holder builds a
 * ThumbnailClient whose connection listener wraps initializedListener, then connects it. The
 * success path stores the loader in the holder, sets the video on the loader's service, attaches
 * the loaded listener and starts a VideoTitleTask. Later binds run that path directly with the
 * stored loader. The play button starts the standalone player intent and the share button sends
 * the title, so the context must be a MainActivity.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.remote.VideoTitleTask;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.android.youtube.player.internal.AppVersion;
import com.google.android.youtube.player.internal.RemoteThumbnailLoader;
import com.google.android.youtube.player.internal.ThumbnailClient;

import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.activity.MainActivity;
import net.jalvilio.indgstcalc.model.Album;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    // Storing the album object containing all the videos
    public Album album;


    public VideoAdapter(Context context, Album album) {
        this.context = context;
        this.album = album;
    }

    @Override
    public int getItemCount() {
        // Positions index album.getvideoURL(), so this count must not exceed that list's size.
        return album.getNoOfItems();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so every holder is a VideoViewHolder.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The first bind of a holder builds and connects a thumbnail client. A later bind of the
        // same holder reuses the loader that client handed over.
        final VideoViewHolder viewHolder = (VideoViewHolder) holder;

        // Thumbnail-loaded listener without callbacks of its own
        final YouTubeThumbnailLoader.OnThumbnailLoadedListener loadedListener = new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {};

        YouTubeThumbnailView thumbnailView = viewHolder.thumbnailView;

        // Initiating the thumbnail loader
        YouTubeThumbnailView.OnInitializedListener initializedListener = new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult errorReason) {
            }

            @Override
            public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader thumbnailLoader) {
                // Get the URL of the youtube video corresponding to the current index
                String videoURL = album.getvideoURL().get(position);
                RemoteThumbnailLoader loader = (RemoteThumbnailLoader) thumbnailLoader;
                // Storing the loader first makes later binds of this holder skip building a
                // client.
                viewHolder.thumbnailLoader = thumbnailLoader;
                // isNotReleased() is checked before and after the remote call, and a false result
                // throws IllegalStateException. The listener is therefore attached only to a
                // loader that passed both checks.
                if (!loader.isNotReleased()) {
                    throw new IllegalStateException("This YouTubeThumbnailLoader has been released");
                }
                try {
                    loader.service.setVideo(videoURL);
                } catch (RemoteException exception) {
                    throw new IllegalStateException(exception);
                }
                if (!loader.isNotReleased()) {
                    throw new IllegalStateException("This YouTubeThumbnailLoader has been released");
                }
                loader.thumbnailLoadedListener = loadedListener;
                // Initialise the title and length textViews with a custom task VideoTitleTask
                new VideoTitleTask(viewHolder.titleText, viewHolder.lengthText, videoURL).execute();
            }
        };
        // Reuse path: no new client is built, and the stored loader is pointed at this position's
        // video.
        if (viewHolder.thumbnailLoader != null) {
            initializedListener.onInitializationSuccess(thumbnailView, viewHolder.thumbnailLoader);
            return;
        }
        YouTubeThumbnailView.ConnectionListener connectionListener = new YouTubeThumbnailView.ConnectionListener(thumbnailView, initializedListener);
        Context viewContext = thumbnailView.getContext();
        // The same listener is passed for both listener parameters, and the view's context
        // supplies the package name and version name.
        ThumbnailClient client = new ThumbnailClient(viewContext, "YOUR_YOUTUBE_API_KEY",
                viewContext.getPackageName(), AppVersion.versionName(viewContext), connectionListener, connectionListener);
        // The client is stored on the thumbnail view before connect is called.
        thumbnailView.client = client;
        client.connect();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View VideoLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item, parent, false);
        return new VideoViewHolder(VideoLayoutView);
    }

    // Reset the thumbnail to the placeholder background when the view is recycled
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Any exception here is swallowed. The holder keeps its loader, so the next bind reuses it
        // after the placeholder is shown.
        try {
            super.onViewRecycled(holder);
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            videoViewHolder.thumbnailView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.video_background));
        } catch (Exception ignored) {

        }
    }

    /**
     * An inner class so click handling can read the adapter's context and album.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleText, lengthText;
        public ImageView playButton;
        public YouTubeThumbnailView thumbnailView;
        public YouTubeThumbnailLoader thumbnailLoader;
        public RelativeLayout overlayLayout, parentLayout;
        public MainActivity activity;
        public FloatingActionButton shareButton;


        public VideoViewHolder(View itemView) {
            super(itemView);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.parent_relativeLayout);
            playButton = (ImageView) itemView.findViewById(R.id.btnYoutube_player);
            playButton.setOnClickListener(this);
            overlayLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_over_youtube_thumbnail);
            thumbnailView = (YouTubeThumbnailView) itemView.findViewById(R.id.youtube_thumbnail);
            titleText = (TextView) itemView.findViewById(R.id.youtube_title);
            lengthText = (TextView) itemView.findViewById(R.id.video_length);
            shareButton = (FloatingActionButton) itemView.findViewById(R.id.fab);
            shareButton.setOnClickListener(this);
            // Throws ClassCastException unless the adapter's context is a MainActivity.
            activity = (MainActivity) context;
        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case R.id.btnYoutube_player:
                    // Commit an empty back stack entry before opening the player
                    FragmentManager manager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.addToBackStack(null);
                    transaction.commit();
                    Activity activityContext = (Activity) VideoAdapter.this.context;
                    // Uses the holder's current layout position, not the position from its last
                    // bind.
                    String videoId = album.getvideoURL().get(getLayoutPosition());

                    if (videoId == null) {
                        throw new NullPointerException("The videoId cannot be null");
                    } else {
                        Intent it = (new Intent("com.google.android.youtube.api.StandalonePlayerActivity.START")).putExtra("video_id", videoId);
                        String packageName = activityContext.getPackageName();
                        it.putExtra("app_package", packageName);
                        it.putExtra("app_version", AppVersion.versionName(activityContext));
                        it.putExtra("client_library_version", "1.2.2");
                        it.putExtra("developer_key", "YOUR_YOUTUBE_API_KEY");
                        it.putExtra("autoplay", true);
                        it.putExtra("lightbox_mode", false);
                        it.putExtra("start_time_millis", 0);
                        // True when that bit of the current window's flags is clear.
                        it.putExtra("window_has_status_bar", (activityContext.getWindow().getAttributes().flags & 1024) == 0);
                        // Set before the launch attempt, so it stays set even when no player is
                        // found.
                        AppConfig.appName = "youtube";
                        try {
                            VideoAdapter.this.context.startActivity(it);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, R.string.video_player_missing, Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;

                case R.id.fab:
                    // Built from the title view as currently shown, so it is empty until
                    // VideoTitleTask has filled it.
                    String shareText = "Watch \"" + titleText.getText() + "\" on India GST App. \n\nGet it on Google Play: \n\n" +
                            context.getString(R.string.app_short_link);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                    // Unlike the other share paths, no new-task flag is added here, so this relies
                    // on the context being an activity.
                    context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                    break;
            }
        }
    }
}
