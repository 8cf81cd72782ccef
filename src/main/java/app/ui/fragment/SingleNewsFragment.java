/*
 * Shows a single news item whose title, text and source arrive as fragment arguments, and offers
 * sharing, a back action and a banner ad. onAttach reports a screen view to the analytics tracker.
 * onCreate copies the arguments into fields that onCreateView later writes into the text views.
 * Both share buttons run identical code: they cut an excerpt from the laid-out news text, put the
 * title in front, add a promo line and short link after it, and open a share chooser. The back
 * button puts the news list back into the container frame, and a banner loads only for users who
 * are neither pro nor ad-free.
 */
package app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import app.ads.AdManager;
import app.ads.AppSettings;
import app.ads.RobotoFontProvider;
import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.app.AppController;

public class SingleNewsFragment extends Fragment {

    // data objects

    public Context context;
    public String title;
    public String newsText;
    public String sourceName;

    // layout objects

    public Toolbar toolbar;
    public ImageButton backButton, shareButton, secondShareButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs on every attach, so a screen view is counted again each time the fragment is
        // re-attached. The cast requires the application class to be AppController, or it throws
        // ClassCastException.
        Tracker t = ((AppController) getActivity().getApplication()).getTracker();
        t.set("&cd", "SingleNewsFragment");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no arguments bundle is supplied, all three fields stay null, and the text views later
        // show empty text instead of failing.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            newsText = getArguments().getString("news");
            sourceName = getArguments().getString("source");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_single_news, container, false);
        // The activity's base context, reused below for the font lookup and for the settings and
        // ad singletons.
        context = getActivity().getBaseContext();

        // This layout's toolbar becomes the activity's action bar. Its title is cleared below so
        // that only the custom title view shows text.
        toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        TextView screenTitle = (TextView) v.findViewById(R.id.title);

        // Status bar colouring exists only from Lollipop on, so the version check guards the call.
        // Any exception is ignored so the screen still opens.
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(),
                        R.color.colorHeader));
            }
        }
        catch (Exception e) {}
        getActivity().setTitle("");
        backButton = (ImageButton) v.findViewById(R.id.back_button);
        shareButton = (ImageButton) v.findViewById(R.id.share);
        secondShareButton = (ImageButton) v.findViewById(R.id.share1);

        final TextView newsTitleView = (TextView) v.findViewById(R.id.output_news_title);
        final TextView outputNewsView = (TextView) v.findViewById(R.id.output_news);
        TextView sourceView = (TextView) v.findViewById(R.id.output_source);

        // If the font fails to load, the exception is swallowed and the title keeps its default
        // typeface.
        try {
            screenTitle.setTypeface(RobotoFontProvider.getRobotoLight(context));
        }
        catch (Exception e) {}
        screenTitle.setText(getResources().getString(R.string.gst_news));
        newsTitleView.setText(title);
        outputNewsView.setText(newsText);
        sourceView.setText(sourceName);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sharingString;
                // The highest line index to include in the excerpt; it drops to 1 for texts
                // shorter than three lines.
                int splitAfterLine = 3;

                // The excerpt is cut at a layout line end so it stops on a whole displayed line.
                // getLayout() is only set once the text has been laid out. Line indices start at
                // zero, so getLineEnd(3) is the offset just past the fourth displayed line; a
                // shorter text ends at its own last line.
                if(outputNewsView.getLineCount() >=3) {
                    // Example: with 10 laid-out lines, min(3, 9) is 3, so the first four lines are
                    // shared. With exactly 3 lines, min(3, 2) is 2, so the whole text is shared.
                    sharingString = outputNewsView.getText().subSequence(0,
                            outputNewsView.getLayout().getLineEnd(Math.min(splitAfterLine, outputNewsView.getLineCount() - 1))).toString();
                } else {
                    // With one line, min(1, 0) is 0; with two lines, min(1, 1) is 1. In both cases
                    // the index is the last line, so the whole text is shared.
                    splitAfterLine = 1;
                    sharingString = outputNewsView.getText().subSequence(0,
                            outputNewsView.getLayout().getLineEnd(Math.min(splitAfterLine, outputNewsView.getLineCount() - 1))).toString();
                }
                // The ellipsis is appended even when the excerpt is the complete text. It is
                // followed by the promo line and the short link string resource.
                sharingString = newsTitleView.getText().toString() + "\n\n" + sharingString
                        + "...\n\nRead More on India GST App\n"
                        + getActivity().getResources().getString(R.string.app_short_link);

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, newsTitleView.getText().toString());
                sendIntent.putExtra(Intent.EXTRA_TEXT, sharingString);
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The chooser makes the user pick a target app each time rather than using a
                // remembered default.
                Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(shareIntent);
            }
        });

        // This button behaves exactly like the first share button. A change to the excerpt or
        // message has to be made in both listeners.
        secondShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sharingString;
                int splitAfterLine = 3;

                if(outputNewsView.getLineCount() >=3) {
                    sharingString = outputNewsView.getText().subSequence(0,
                            outputNewsView.getLayout().getLineEnd(Math.min(splitAfterLine, outputNewsView.getLineCount() - 1))).toString();
                } else {
                    splitAfterLine = 1;
                    sharingString = outputNewsView.getText().subSequence(0,
                            outputNewsView.getLayout().getLineEnd(Math.min(splitAfterLine, outputNewsView.getLineCount() - 1))).toString();
                }
                sharingString = newsTitleView.getText().toString() + "\n\n" + sharingString
                        + "...\n\nRead More on India GST App\n"
                        + getActivity().getResources().getString(R.string.app_short_link);

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, newsTitleView.getText().toString());
                sendIntent.putExtra(Intent.EXTRA_TEXT, sharingString);
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(shareIntent);
            }
        });

        // This replaces the fragment in frame_layout with a new NewsFragment instead of popping
        // the back stack. The transaction is not added to the back stack, so system back will not
        // return here.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getActivity().
                        getSupportFragmentManager();
                FragmentTransaction fragmentTransaction =
                        fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_layout, new NewsFragment()).commit();
            }
        });

        final RelativeLayout adContainer = (RelativeLayout) v.findViewById(R.id.adContainer);
        // Pro and ad-free users get the container hidden entirely. Everyone else gets a banner
        // loaded into it by the shared AdManager, using that manager's sdkKey.
        AppSettings settings = AppSettings.getInstance(context);
        if(settings.isProUser() || settings.isAdFreeUser()) {
            adContainer.setVisibility(View.GONE);
        } else {
            AdManager adManager = AdManager.getInstance(context);
            adManager.loadBanner(adContainer, adManager.sdkKey);
        }

        // The listeners capture the text views rather than copies of the strings, so each click
        // reads the layout and text as they are at click time.
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
