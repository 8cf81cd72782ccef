// Stand-in for AndroidX Fragment's obfuscated Fragment (not served): each lifecycle callback under
// its obfuscated name, called from the named one that the FragmentManager calls.
package d.m.a;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class l extends Fragment {
    @Override public final void onAttach(Context context) { P(context); }
    public void P(Context context) { super.onAttach(context); }

    @Override public final void onCreate(Bundle savedInstanceState) { S(savedInstanceState); }
    public void S(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return W(inflater, container, savedInstanceState);
    }
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override public final void onResume() { l0(); }
    public void l0() { super.onResume(); }

    @Override public final void onPause() { h0(); }
    public void h0() { super.onPause(); }

    @Override public final void onDestroyView() { X(); }
    public void X() { super.onDestroyView(); }

    @Override public final void onDestroy() { Z(); }
    public void Z() { super.onDestroy(); }
}
