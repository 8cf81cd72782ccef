// Stand-in for androidx.fragment.app.Fragment (AndroidX Fragment, not served on the registries):
// a screen part whose view the FragmentManager puts into a container and whose lifecycle it drives.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int INITIALIZING = 0, CREATED = 1, STARTED = 2, RESUMED = 3;

    Bundle mArguments;
    /** The FragmentManager this fragment is added to. */
    FragmentManager mFragmentManager;

    int state = INITIALIZING;
    int containerId;
    String tag;
    View view;
    FragmentActivity host;
    FragmentManager childManager;

    public void setArguments(Bundle args) { mArguments = args; }
    public Bundle getArguments() { return mArguments; }

    public FragmentActivity getActivity() { return host; }
    public FragmentActivity requireActivity() {
        if (host == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return host;
    }
    public Context getContext() { return host; }
    public Resources getResources() { return requireActivity().getResources(); }
    public String getString(int resId) { return getResources().getString(resId); }
    public void startActivity(Intent intent) { requireActivity().startActivity(intent); }
    public View getView() { return view; }
    /**
     * Returns null while not added; AndroidX throws IllegalStateException.
     */
    public FragmentManager getParentFragmentManager() { return mFragmentManager; }

    /**
     * Before attach this makes a manager with a null activity; AndroidX throws
     * IllegalStateException.
     */
    public FragmentManager getChildFragmentManager() {
        if (childManager == null) childManager = new FragmentManager(host, this);
        return childManager;
    }

    /**
     * These callbacks are empty and nothing checks that overrides call super; AndroidX throws
     * SuperNotCalledException if they don't.
     */
    public void onAttach(Context context) {}
    public void onCreate(Bundle savedInstanceState) {}
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    public void onStart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroyView() {}
    public void onDestroy() {}
    public void onDetach() {}

    /** Builds the view; a dialog fragment overrides this to put the view into its dialog instead. */
    protected View performCreateView(ViewGroup container) {
        return onCreateView(LayoutInflater.from(host), container, null);
    }
}
