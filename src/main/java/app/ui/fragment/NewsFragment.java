/*
 * Shows a news list downloaded from the address in the news_url string. onCreateView sets the
 * toolbar and heading, then starts a worker thread that fetches the feed with HttpFetcher, parses
 * it with read and posts the result to the main thread. There the list either gets a NewsAdapter
 * or is hidden while the message shows. read is static and touches no views, so it can run on the
 * worker; views change only inside the posted runnable.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads.HttpFetcher;
import app.ui.adapter.NewsAdapter;

import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The news list. The feed, a JSON array of objects with the keys below, is fetched off the main
 * thread and shown through NewsAdapter; when it cannot be fetched or read, a message shows instead.
 */
public class NewsFragment extends Fragment {
    /**
     * Serves both as the JSON keys read from each object and as the adapter's keys; by position
     * they pair with the view ids passed to NewsAdapter, so title fills output_news_title and uid
     * fills uid.
     */
    public static final String[] KEYS = {"title", "news", "source", "status", "uid"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        // The host must be a MainActivity, as the cast requires.
        final MainActivity activity = (MainActivity) getActivity();
        activity.setSupportActionBar((Toolbar) view.findViewById(R.id.toolbar));
        // The activity title is blanked so only the heading TextView in the layout shows a title.
        activity.setTitle("");
        ((TextView) view.findViewById(R.id.title)).setText(R.string.gst_news);

        final ListView list = (ListView) view.findViewById(R.id.news_list);
        final TextView message = (TextView) view.findViewById(R.id.news_message);
        final String address = getString(R.string.news_url);
        // Views may be changed only on the main thread, so the worker hands its result back
        // through this handler.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<HashMap<String, String>> items = read(new HttpFetcher().fetchUrl(address));
            main.post(() -> {
                // null covers both a failed fetch and a feed that cannot be read; an empty array
                // instead gives an empty list, which shows the list with no rows.
                if (items == null) {
                    list.setVisibility(View.GONE);
                    message.setVisibility(View.VISIBLE);
                } else {
                    list.setAdapter(new NewsAdapter(activity, items, R.layout.list_view_news_item, KEYS,
                            new int[]{R.id.output_news_title, R.id.output_news, R.id.output_source,
                                    R.id.output_status, R.id.uid}));
                }
            });
        }).start();
        return view;
    }

    /** The news items of the feed, or null when there is no feed or it is not such an array. */
    static ArrayList<HashMap<String, String>> read(String feed) {
        if (feed == null) return null;
        try {
            JSONArray array = new JSONArray(feed);
            ArrayList<HashMap<String, String>> items = new ArrayList<>();
            for (int position = 0; position < array.length(); position++) {
                // getJSONObject throws JSONException for an element that is not an object, and
                // that makes the whole feed unreadable.
                JSONObject object = array.getJSONObject(position);
                HashMap<String, String> item = new HashMap<>();
                // optString fills a missing key with empty text rather than failing, so every item
                // has all five keys.
                for (String key : KEYS) item.put(key, object.optString(key));
                items.add(item);
            }
            return items;
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
