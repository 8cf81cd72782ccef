/*
 * Binds each news map in the list to a list_view_news_item row, filling title, body, an optional
 * "Source: " line, status and uid by hand. After layout, a posted task cuts bodies longer than
 * five lines and tints a trailing "... Read More" tag. The share icon sends the title and the
 * first few laid-out lines through a chooser. Tapping the body adds a SingleNewsFragment to the
 * back stack with the title, the full body and the shown source, so the context must be a
 * MainActivity.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.fragment.SingleNewsFragment;

import java.util.ArrayList;
import java.util.HashMap;

import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.activity.MainActivity;

/**
 * getView never calls super.getView, so rows are filled from the map keys below and not through
 * the from/to mapping passed to SimpleAdapter.
 */
public class NewsAdapter extends SimpleAdapter{
    public Context context;
    public MainActivity activity;
    public LayoutInflater inflater;
    /**
     * The same list given to super; each map is read by the keys "title", "news", "source",
     * "status" and "uid".
     */
    public ArrayList<HashMap<String, String>> newsItems;
    /**
     * Overwritten on every getView call, so the listeners capture final locals rather than reading
     * this field.
     */
    public View currentView;

    public NewsAdapter(Context context, ArrayList<HashMap<String, String>> data, int layoutResource, String[] from, int[] to){
        super(context, data, layoutResource, from, to);
        this.context = context;
        this.newsItems = data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        currentView = convertView;

        // Recycled rows are reused as they are; new rows always inflate list_view_news_item,
        // whatever layoutResource the constructor received.
        if(currentView == null){
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            currentView = inflater.inflate(R.layout.list_view_news_item, parent, false);
        }

        // Throws ClassCastException unless the adapter was built with a MainActivity, which the
        // body click needs for its fragment manager.
        activity = (MainActivity)context;

        final TextView titleTextView = (TextView)currentView.findViewById(R.id.output_news_title);
        final TextView newsTextView = (TextView)currentView.findViewById(R.id.output_news);
        final TextView sourceTextView = (TextView)currentView.findViewById(R.id.output_source);
        TextView statusTextView = (TextView)currentView.findViewById(R.id.output_status);
        TextView uidTextView = (TextView)currentView.findViewById(R.id.uid);
        final String uid = newsItems.get(position).get("uid");
        String source = newsItems.get(position).get("source");
        final ImageView shareButton = (ImageView) currentView.findViewById(R.id.share);

        // A null or empty source is left unprefixed, so the source view shows nothing instead of a
        // bare "Source: ".
        if(source != null && !source.equals(""))
            // Appending "Source: " before the actual news source if it exists (Not null)
            source = "Source: " + source;

        titleTextView.setText(newsItems.get(position).get("title"));
        newsTextView.setText(newsItems.get(position).get("news"));
        sourceTextView.setText(source);
        statusTextView.setText(newsItems.get(position).get("status"));
        uidTextView.setText("Firebase UID: " + uid);

        // This cuts news text longer than 5 lines and appends a highlighted "Read More"
        newsTextView.post(new Runnable() {
            @Override
            public void run() {

                // if there are more than 5 lines, perform action
                if(newsTextView.getLineCount() > 5) {
                    // find the characters to remove
                    int start = 4; // index of the fifth line

                    // Example: if the fifth line ends at character 400, characters 0 to 387 are
                    // kept and the 13-character tag is added, giving exactly 400 characters again.
                    int end = newsTextView.getLayout().getLineEnd(start);
                    CharSequence original = newsTextView.getText();
                    // remove the number of characters to make room for tag (The extra 13 is for the characters in "... Read More".)
                    String shortened = original.subSequence(0, end - 13).toString();
                    shortened += "... Read More";
                    // highlight the "read more" text
                    SpannableString highlighted = new SpannableString(shortened);
                    int color = ContextCompat.getColor(context, R.color.colorNotificationHighlighter);
                    ForegroundColorSpan span = new ForegroundColorSpan(color);
                    // Because the shortened text has length end, the span from end - 13 to end
                    // covers exactly the "... Read More" tag.
                    int spanStart = end - 13;
                    int spanEnd = end;
                    highlighted.setSpan(span, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    newsTextView.setText(highlighted, TextView.BufferType.SPANNABLE);
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int end;
                // Example: with 3 lines, min(3, 2) picks the end of the third line; with 2 lines,
                // min(1, 1) picks the second; with 1 line, min(1, 0) picks the first. The text
                // read is whatever is shown, so it may already carry the Read More tag.
                if(newsTextView.getLineCount() >= 3)
                    end = newsTextView.getLayout().getLineEnd(Math.min(3, newsTextView.getLineCount() - 1));
                else
                    end = newsTextView.getLayout().getLineEnd(Math.min(1, newsTextView.getLineCount() - 1));
                String TextToShare = titleTextView.getText().toString() + "\n\n" +
                        newsTextView.getText().subSequence(0, end) + "...\n\n" +
                        "Read More on India GST App\n" + context.getResources().getString(R.string.app_short_link);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, titleTextView.getText().toString());
                shareIntent.putExtra(Intent.EXTRA_TEXT, TextToShare);
                // The new-task flag on both intents lets startActivity work when the context is
                // not an activity.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Intent chooserIntent = Intent.createChooser(shareIntent, "Share via");
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooserIntent);
            }
        });

        newsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager manager = activity.getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                String title = titleTextView.getText().toString();
                // The body comes from the data map, not the view, so the fragment gets the full
                // text even when the row shows a shortened one. The source comes from the view and
                // so keeps its "Source: " prefix.
                String news = newsItems.get(position).get("news");
                String source = sourceTextView.getText().toString();

                androidx.fragment.app.Fragment fragment = new SingleNewsFragment();
                Bundle singleNewsBundle = new Bundle();
                singleNewsBundle.putString("title", title);
                singleNewsBundle.putString("news", news);
                singleNewsBundle.putString("source", source);
                fragment.setArguments(singleNewsBundle);
                // The fragment is added over frame_layout instead of replacing it, and the unnamed
                // back stack entry lets Back remove it again.
                ft.add(R.id.frame_layout, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        return currentView;
    }
}
