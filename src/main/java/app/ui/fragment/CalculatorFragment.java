/*
 * Hosts six calculator pages in a ViewPager under a scrollable TabLayout and opens on the page
 * index passed to newInstance. That index goes into the arguments Bundle, is read in onCreate, and
 * is used in onCreateView to pick the first page and color. The tab listener moves the pager and
 * recolors the tab strip and status bar through getTabColor. The pager's
 * TabLayoutOnPageChangeListener selects the matching tab on a swipe, which runs the same
 * recoloring. A banner ad is loaded unless AppSettings reports a pro or ad-free user.
 */
package app.ui.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.ads.AdManager;
import app.ads.AppSettings;
import net.logicacademy.indgstcalc.R;

/**
 * Calculators
 */
public class CalculatorFragment extends Fragment {

    /**
     * Set to the host activity in onCreateView; getTabColor reads it, so calling that method
     * before the view exists would pass a null context.
     */
    public Context context;
    public ViewPager viewPager;
    /**
     * Index of the page shown first, from 0 (SIP) to 5 (GRATUITY); stays 0 when no arguments were
     * supplied.
     */
    public int choice = 0;

    public CalculatorFragment() {
    }

    /**
     * Stores the page index under the key "choice", which onCreate reads back; arguments, unlike
     * fields, are kept when the system recreates the fragment.
     */
    public static CalculatorFragment newInstance(int choice) {
        CalculatorFragment fragment = new CalculatorFragment();
        Bundle args = new Bundle();
        args.putInt("choice", choice);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps a page index to that calculator's primary color, in the same order as the tabs and
     * adapter pages: getTabColor(3) returns primary_rd. Any index outside 0..5 falls to the
     * default branch and gets the SIP color.
     */
    public int getTabColor(int pos) {
        int color;
        switch (pos) {
            case 0:
            default:
                color = ContextCompat.getColor(context, R.color.primary_sip);
                break;

            case 1:
                color = ContextCompat.getColor(context, R.color.primary_emi);
                break;

            case 2:
                color = ContextCompat.getColor(context, R.color.primary_fd);
                break;

            case 3:
                color = ContextCompat.getColor(context, R.color.primary_rd);
                break;

            case 4:
                color = ContextCompat.getColor(context, R.color.primary_rp);
                break;
            case 5:
                color = ContextCompat.getColor(context, R.color.primary_gc);
                break;
        }
        return color;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the empty constructor has no arguments, so it opens on page 0.
        if (getArguments() != null) {
            choice = getArguments().getInt("choice");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        TabLayout tabLayout;
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_financial_calc, container, false);

        context = getActivity();

        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);

        // The second argument is true only while the strip is empty, so only the first tab added
        // starts selected. Tabs are then reached by index, so this order must match getItem and
        // getTabColor. Each icon is tinted white with an SRC_IN filter.
        tabLayout.addTab(tabLayout.newTab(), tabLayout.getTabCount() == 0);
        tabLayout.getTabAt(0).setText("SIP");
        tabLayout.getTabAt(0).setIcon(R.drawable.investment);
        tabLayout.getTabAt(0).getIcon().setColorFilter(ContextCompat.getColor(context, R.color.colorAlwaysWhite), PorterDuff.Mode.SRC_IN);

        tabLayout.addTab(tabLayout.newTab().setText("EMI"), tabLayout.getTabCount() == 0);
        tabLayout.getTabAt(1).setIcon(R.drawable.loan);
        tabLayout.getTabAt(1).getIcon().setColorFilter(ContextCompat.getColor(context, R.color.colorAlwaysWhite), PorterDuff.Mode.SRC_IN);

        tabLayout.addTab(tabLayout.newTab().setText("FD"), tabLayout.getTabCount() == 0);
        tabLayout.getTabAt(2).setIcon(R.drawable.bag);
        tabLayout.getTabAt(2).getIcon().setColorFilter(ContextCompat.getColor(context, R.color.colorAlwaysWhite), PorterDuff.Mode.SRC_IN);

        tabLayout.addTab(tabLayout.newTab().setText("RD"), tabLayout.getTabCount() == 0);
        tabLayout.getTabAt(3).setIcon(R.drawable.repeat);
        tabLayout.getTabAt(3).getIcon().setColorFilter(ContextCompat.getColor(context, R.color.colorAlwaysWhite), PorterDuff.Mode.SRC_IN);

        tabLayout.addTab(tabLayout.newTab().setText("RP"), tabLayout.getTabCount() == 0);
        tabLayout.getTabAt(4).setIcon(R.drawable.retirement);
        tabLayout.getTabAt(4).getIcon().setColorFilter(ContextCompat.getColor(context, R.color.colorAlwaysWhite), PorterDuff.Mode.SRC_IN);

        tabLayout.addTab(tabLayout.newTab().setText("GRATUITY"), tabLayout.getTabCount() == 0);
        tabLayout.getTabAt(5).setIcon(R.drawable.ic_piggybank);
        tabLayout.getTabAt(5).getIcon().setColorFilter(ContextCompat.getColor(context, R.color.colorAlwaysWhite), PorterDuff.Mode.SRC_IN);

        // Scrollable mode lets all six tabs keep their width instead of being squeezed into the
        // screen.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.primary_sip));
        tabLayout.setSelectedTabIndicatorHeight(8);

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        final FinancialPagerAdapter adapter = new FinancialPagerAdapter(getChildFragmentManager());

        viewPager = (ViewPager) rootView.findViewById(R.id.container);
        viewPager.setAdapter(adapter);
        // Keeps the tab indicator in step while the user swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // The tab listener is not added until later, so this jump does not recolor anything; the
        // next lines apply the color for the starting page themselves.
        viewPager.setCurrentItem(choice);
        tabLayout.setBackgroundColor(getTabColor(choice));
        try{
            // Window.setStatusBarColor exists only from Lollipop on; any failure, such as a
            // detached activity, is swallowed and leaves the status bar as it was.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getActivity().getWindow();
                window.setStatusBarColor(getTabColor(choice));
            }
        }
        catch (Exception e){}

        // Now, load Banner Ad
        AppSettings settings = AppSettings.getInstance(context);
        // Ads are shown only when the user is neither pro nor ad-free.
        if (!settings.isProUser() && !settings.isAdFreeUser()) {
            RelativeLayout adContainer = (RelativeLayout) rootView.findViewById(R.id.adContainer);
            AdManager adManager = AdManager.getInstance(context);
            adManager.loadBanner(adContainer, adManager.sdkKey);
        }

        TabLayout finalTabLayout = tabLayout;
        TabLayout.BaseOnTabSelectedListener mPageChangeListener = new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Recolor the tabs and status bar for the chosen calculator
                finalTabLayout.setBackgroundColor(getTabColor(tab.getPosition()));
                // For a tapped tab, this moves the pager to the matching page. When a swipe caused
                // the selection, the pager is already on that page.
                viewPager.setCurrentItem(tab.getPosition());
                try{
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getActivity().getWindow();
                        window.setStatusBarColor(getTabColor(tab.getPosition()));
                    }
                }
                catch (Exception e){}
            }
        };
        tabLayout.addOnTabSelectedListener(mPageChangeListener);

        ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageScrollStateChanged(int state) {}
            @Override
            public void onPageSelected(int position) {
            }
        };
        viewPager.addOnPageChangeListener(mPageListener);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * FragmentStatePagerAdapter calls getItem to build a fresh page fragment whenever a page is
     * needed, and may destroy off-screen pages while keeping their saved state.
     */
    public class FinancialPagerAdapter extends FragmentStatePagerAdapter {

        public FinancialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Pages in tab order: SIP, EMI, FD, RD, RP and GRATUITY.
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new SipFragment();
                case 1:
                    return new EmiFragment();
                case 2:
                    return new FdFragment();
                case 3:
                    return new RdFragment();
                case 4:
                    return new RpFragment();
                default:
                    // Position 5, and any other position not listed, yields the gratuity
                    // calculator.
                    return new GratuityFragment();
            }
        }

        @Override
        public int getCount() {
            // Must equal the number of tabs added in onCreateView; otherwise tab indices and page
            // indices no longer line up.
            return 6;
        }
    }
}
