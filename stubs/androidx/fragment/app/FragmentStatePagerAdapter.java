// Stand-in for androidx.fragment.app.FragmentStatePagerAdapter (AndroidX Fragment, not served): gives
// a pager its pages as fragments, added through the FragmentManager into the pager's page frames.
package androidx.fragment.app;

import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter {
    final FragmentManager manager;

    public FragmentStatePagerAdapter(FragmentManager fm) { manager = fm; }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    /** Adds the page's fragment into the container, which puts the fragment's view there. */
    public Fragment instantiateItem(ViewGroup container, int position) {
        // Each call makes a new fragment and commits at once; AndroidX reuses a live page's
        // fragment and commits in finishUpdate.
        Fragment fragment = getItem(position);
        manager.beginTransaction().add(container.getId(), fragment).commit();
        return fragment;
    }
}
