/*
 * Screen that lists videos whose entries come from a JSON array file held in Firebase Storage.
 * onCreateView sets up the toolbar, list, album and banner, then starts loadVideoList if the
 * network is available, or else shows a retry dialog. loadVideoList shows a progress dialog,
 * resolves a storage reference and requests the file's download URL. DownloadUrlListener then
 * queues a Volley request whose listeners append the entries to the shared album, refresh the
 * adapter and close the dialog. Those listeners read the album, adapter, progressDialog and
 * context fields, so onCreateView must have set them before any result arrives.
 */
package app.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.GetDownloadUrlTask;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTaskScheduler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.ads.AdManager;
import app.ads.AppSettings;
import app.ads.RobotoFontProvider;
import app.config.AppConfig;
import app.ui.adapter.VideoAdapter;
import app.units.AdHelper;

import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.activity.MainActivity;
import net.jalvilio.indgstcalc.app.AppController;
import net.jalvilio.indgstcalc.model.Album;

import org.json.JSONArray;

public class VideoFragment extends Fragment {
    public List<Object> objectList = new ArrayList<>();
    public List<Integer> integerList = new ArrayList<>();

    public VideoAdapter adapter;
    public Album album;

    public Context context;

    public ProgressDialog progressDialog;
    /**
     * Used for the network checks, and from the offline dialog to load the calculator fragment.
     */
    public AdHelper connectionChecker;

    public Integer selectedIndex = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        AppController application = (AppController) getActivity().getApplication();

        // Obtain the shared Tracker instance.
        Tracker tracker = application.getTracker();
        tracker.set("&cd", "VideoFragment");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);

        // Installs this layout's toolbar as the action bar with the video logo, and blanks the
        // activity title so only the custom title view shows text.
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setLogo(R.drawable.video);
        getActivity().setTitle("");

        // The title view is looked up with an id from the ad library's R class; fragment_video
        // must contain it, or the setText below has no view to act on.
        TextView toolbarTitle = (TextView) view.findViewById(com.mopub.mobileads.R.id.title);

        // Initializing Variables
        context = getActivity();

        try {
            // version 5.0 & above
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Setting the status bar colour needs API 21 or later; on older versions, or if
                // the call throws, the colour is left unchanged.
                getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.colorHeader));
            }
        }catch (Exception e){}

        try {
            // Getting custom font
            toolbarTitle.setTypeface(RobotoFontProvider.getRobotoLight(context));
        }catch (Exception e){}

        // Initializing Variables
        toolbarTitle.setText(getResources().getString(R.string.gst_videos));
        // Records "video" in the static AppConfig.appName shared across the app.
        AppConfig.appName = "video";

        // Created here but shown only by loadVideoList; the failure, response and error callbacks
        // each dismiss it.
        progressDialog = new ProgressDialog(context);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        // Declares that item changes do not alter the list's own size, so adding entries does not
        // re-measure the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        // The album must exist before loadVideoList, because the response listener appends to it,
        // and before the adapter, which is built around it.
        album = new Album();
        connectionChecker = new AdHelper(getContext());

        // Getting AppSettings and banner view
        AppSettings settings = AppSettings.getInstance(context);
        RelativeLayout adContainer =(RelativeLayout) view.findViewById(R.id.adContainer);

        // The banner loads only for users who are neither pro nor ad-free; for everyone else the
        // container is hidden.
        if (!settings.isProUser() && !settings.isAdFreeUser()) {
            AdManager adManager = AdManager.getInstance(context);
            adManager.loadBanner(adContainer, adManager.sdkKey);
        } else
            adContainer.setVisibility(View.GONE);

        if(connectionChecker.isNetworkAvailable(getContext()))
            loadVideoList();
        else
            showInternetDialog();

        // The adapter is attached after the download has started. This works because the success,
        // response and error callbacks are delivered later on the main thread, after onCreateView
        // has returned.
        adapter = new VideoAdapter(getActivity(), album);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each call shows the dialog and starts one new download chain. The album is not cleared here,
     * so the entries of each successful load are added to those already present.
     */
    public final void loadVideoList() {
        String[] playStatements = context.getResources().getStringArray(R.array.download_note);
        // Picks one loading message at random from the download_note array; an empty array would
        // make nextInt throw.
        String loadingText = playStatements[new Random().nextInt(playStatements.length)];

        progressDialog.setMessage(loadingText);
        progressDialog.show();

        // Getting the storage instance of the default app
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        Preconditions.checkArgument(true, "You must call FirebaseApp.initialize() first.");
        Preconditions.checkArgument(true, "Null is not a valid value for the FirebaseApp.");
        firebaseApp.checkNotDeleted();
        String defaultBucket = firebaseApp.getOptions().getStorageBucket();
        FirebaseStorage storage;
        if (defaultBucket == null) {
            storage = FirebaseStorage.getInstanceImpl(firebaseApp, null);
        } else {
            try {
                if (false) {
                    throw (UnsupportedEncodingException) null;
                }
                firebaseApp.checkNotDeleted();
                storage = FirebaseStorage.getInstanceImpl(firebaseApp, d.x.t.parseStorageUri(firebaseApp, "gs://" + firebaseApp.getOptions().getStorageBucket()));
            } catch (UnsupportedEncodingException e1) {
                Log.e("FirebaseStorage", "Unable to parse bucket:" + defaultBucket, e1);
                throw new IllegalArgumentException("The storage Uri could not be parsed.");
            }
        }

        // Create a storage reference from our app
        String serverUrl = getString(R.string.firebase_server);
        Preconditions.checkArgument(!TextUtils.isEmpty(serverUrl), "location must not be null or empty");
        String lowerServerUrl = serverUrl.toLowerCase();
        if (!lowerServerUrl.startsWith("gs://") && !lowerServerUrl.startsWith("https://") && !lowerServerUrl.startsWith("http://")) {
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        StorageReference storageRef;
        try {
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            Uri uri = d.x.t.parseStorageUri(storage.getApp(), serverUrl);
            // A location that parses to no URI is rejected with the same exception.
            if (uri == null) {
                throw new IllegalArgumentException("The storage Uri could not be parsed.");
            }
            Preconditions.checkNotNull(uri, "uri must not be null");
            String storageBucket = storage.getBucketName();
            // When the storage instance has a bucket, the URI's authority must name it, ignoring
            // case; an unscoped instance accepts any authority.
            Preconditions.checkArgument(TextUtils.isEmpty(storageBucket) || uri.getAuthority().equalsIgnoreCase(storageBucket),
                    "The supplied bucketname does not match the storage bucket of the current instance.");
            storageRef = new StorageReference(uri, storage);
        } catch (UnsupportedEncodingException e1) {
            Log.e("FirebaseStorage", "Unable to parse location:" + serverUrl, e1);
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        // Two child steps: if firebase_folder were F, the reference moves from the server location
        // to F and then to F/F.txt, the file holding the list.
        storageRef = storageRef.child(getString(R.string.firebase_folder));
        storageRef = storageRef.child(getString(R.string.firebase_folder) + ".txt");

        // Requesting the download URL of the list file
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        // The download-URL lookup runs on the storage command pool and completes source; the task
        // taken from source is what the listeners attach to.
        GetDownloadUrlTask urlTask = new GetDownloadUrlTask(storageRef, source);
        StorageTaskScheduler.COMMAND_POOL_EXECUTOR.execute(urlTask);
        Task<Uri> task = source.getTask();

        // Both listeners run on the main thread, so they can update the dialog, the toast and,
        // through the response chain, the adapter.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DownloadUrlListener());
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                // A failed URL lookup ends the same way as a failed JSON request: the dialog is
                // closed and a long error toast appears.
                progressDialog.dismiss();
                Toast.makeText(context, R.string.videos_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    // *********************************************************************************************
    // ****************************** Download URL of Video List***********************************
    // *********************************************************************************************
    public class DownloadUrlListener implements OnSuccessListener<Uri> {
        /** The screen that made this listener, for the response listeners that hold only it. */
        public final VideoFragment fragment = VideoFragment.this;

        /**
         * Issues a Volley GET for the JSON array at the download URL; the response and error
         * listeners reach this screen through the fragment field.
         */
        @Override
        public void onSuccess(Uri uri) {
            // Got the download URL of the video list
            com.android.volley.Request<JSONArray> request = new com.android.volley.toolbox.JsonArrayRequest(uri.toString(),
                    new JsonResponseListener(this),
                    new JsonErrorListener(this));
            // Access the RequestQueue through your singleton class.
            AppController controller = AppController.getInstance();
            // Tagging lets every request queued under this tag be cancelled together through the
            // queue.
            request.setTag(AppController.TAG);
            controller.getRequestQueue().add(request);
        }
    }

    /**
     * Back returns to the home tab and the GST calculator. Retry checks the network again and either
     * loads the list or shows this dialog again.
     */
    public final void showInternetDialog() {
        // Each Retry without network opens a fresh copy of this dialog, so the user can keep
        // retrying until connected or choose Back.
        new AlertDialog.Builder(getActivity())
                .setTitle("Internet Connection Required")
                .setMessage("Internet access is required for videos")
                .setIcon(ContextCompat.getDrawable(context, R.mipmap.ic_launcher))
                .setPositiveButton("Back", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any exception while selecting the home tab is ignored; the calculator
                        // fragment is then loaded regardless.
                        try{((MainActivity) getActivity()).bottomNavigation.setSelectedItemId(R.id.gst_home);}catch (Exception e){}
                        connectionChecker.loadFragment((MainActivity) getActivity(), new GstCalculatorFragment());
                    }})
                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(connectionChecker.isNetworkAvailable(context.getApplicationContext()))
                            loadVideoList();
                        else
                            showInternetDialog();
                    }})
                .show();
    }

}
