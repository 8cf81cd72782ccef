/*
 * Shows the GST rates screen: a toolbar with a custom title, two tabs (Goods, Services), and a
 * GoodsServicesFragment placed in frame_layout_gst through the child fragment manager. The chosen
 * category is written to the static AppConfig.appName before each swap of the child. The new child
 * is therefore always created after the value has changed. Attaching the fragment sends a screen
 * view to the app's Analytics tracker.
 */
package app.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.tabs.TabLayout;

import app.ads.RobotoFontProvider;
import app.config.AppConfig;
import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.app.AppController;

public class GoodsFragment extends Fragment {

    public Toolbar toolbar;

    /**
     * The activity's base context, set in onCreateView and used there for the font and title
     * string.
     */
    public Context context;

    public GoodsFragment() {
        // Required empty public constructor
    }

    /**
     * Static entry point that just rebuilds the rates child of the given instance.
     */
    public static void refreshRates(GoodsFragment gstFragment) {
        gstFragment.showRatesFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Assumes the application object is an AppController; "&cd" is the Analytics screen-name
        // field, set before the screen view hit is sent.
        AppController application = (AppController) getActivity().getApplication();
        Tracker mTracker = application.getTracker();
        mTracker.set("&cd", "GSTRatesFragment");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public final void showRatesFragment() {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace, not add, so each call swaps out the previous child instead of stacking a new
        // one on top. A new GoodsServicesFragment is created every time, and the commit runs
        // asynchronously.
        transaction.replace(R.id.frame_layout_gst, new GoodsServicesFragment());
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_gstrates, container, false);
        context = getActivity().getBaseContext();
        // Set status bar color
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getActivity().getWindow();
                window.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.colorHeader));
            }
        }
        catch (Exception e){}

        // The toolbar becomes the activity's action bar with the rates logo. The default title is
        // blanked so only the custom title TextView shows text.
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setLogo(R.drawable.gst_rates);
        getActivity().setTitle("");
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout_gst_rates);
        TextView title = (TextView) rootView.findViewById(R.id.title);
        // If the Roboto font cannot be loaded, the title keeps its default typeface.
        try{
            Typeface tf = RobotoFontProvider.getRobotoLight(context);
            title.setTypeface(tf);
        }
        catch (Exception e) {}

        title.setText("   " + context.getString(R.string.gst_rates));
        // Only the first tab added, "Goods", starts selected.
        tabLayout.addTab(tabLayout.newTab().setText("Goods"), tabLayout.getTabCount() == 0);
        tabLayout.addTab(tabLayout.newTab().setText("Services"), tabLayout.getTabCount() == 0);
        // Set before the first showRatesFragment so the first child matches the selected Goods
        // tab.
        AppConfig.appName = "goods";
        showRatesFragment();

        TabLayout.OnTabSelectedListener mPageChangelistener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Second tab shows services, any other shows goods
                if (tab.getPosition() != 1) {
                    AppConfig.appName = "goods";
                    // Both branches rebuild the child the same way; only the value written to
                    // AppConfig.appName differs.
                    refreshRates(GoodsFragment.this);
                }
                else {
                    AppConfig.appName = "services";
                    refreshRates(GoodsFragment.this);
                }
            }
        };
        tabLayout.addOnTabSelectedListener(mPageChangelistener);
        return rootView;
    }
}
