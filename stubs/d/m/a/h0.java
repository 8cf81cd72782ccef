// Stand-in for AndroidX Fragment's obfuscated FragmentTransaction (not served): the names the code
// calls on it.
package d.m.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public abstract class h0 extends FragmentTransaction {
    public FragmentTransaction c(int containerViewId, Fragment fragment) { return add(containerViewId, fragment); }
    public FragmentTransaction e(String name) { return addToBackStack(name); }
}
