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

    /** The arguments. */
    public Bundle i_3;
    /** Set by each lifecycle callback of this class, as a subclass's super call would. */
    public boolean H;
    /** The FragmentManager this fragment is added to. */
    public FragmentManager u;

    int state = INITIALIZING;
    int containerId;
    String tag;
    View view;
    FragmentActivity host;
    FragmentManager childManager;

    public void setArguments(Bundle args) { i_3 = args; }
    public void D0(Bundle args) { setArguments(args); }
    public Bundle getArguments() { return i_3; }

    public FragmentActivity getActivity() { return host; }
    public FragmentActivity i() { return getActivity(); }
    public FragmentActivity x0() {
        if (host == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return host;
    }
    public Context getContext() { return host; }
    public Context m() { return getContext(); }
    public Resources getResources() { return x0().getResources(); }
    public Resources A() { return getResources(); }
    public String getString(int resId) { return getResources().getString(resId); }
    public String E(int resId) { return getString(resId); }
    public void startActivity(Intent intent) { x0().startActivity(intent); }
    public void L0(Intent intent) { startActivity(intent); }
    public View getView() { return view; }

    public FragmentManager getChildFragmentManager() {
        if (childManager == null) childManager = new FragmentManager(host, this);
        return childManager;
    }
    public FragmentManager l() { return getChildFragmentManager(); }

    public void onAttach(Context context) { H = true; }
    public void onCreate(Bundle savedInstanceState) { H = true; }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    public void onStart() { H = true; }
    public void onResume() { H = true; }
    public void onPause() { H = true; }
    public void onStop() { H = true; }
    public void onDestroyView() { H = true; }
    public void onDestroy() { H = true; }
    public void onDetach() { H = true; }

    /** Builds the view; a dialog fragment overrides this to put the view into its dialog instead. */
    protected View performCreateView(ViewGroup container) {
        return onCreateView(LayoutInflater.from(host), container, null);
    }
}
