// Stand-in for androidx.fragment.app.FragmentTransaction (AndroidX Fragment, not served).
package androidx.fragment.app;

/**
 * Unlike AndroidX, add, replace, remove and addToBackStack are abstract here; the library
 * implements them.
 */
public abstract class FragmentTransaction {
    public abstract FragmentTransaction add(int containerViewId, Fragment fragment);
    public abstract FragmentTransaction add(Fragment fragment, String tag);
    public abstract FragmentTransaction replace(int containerViewId, Fragment fragment);
    public abstract FragmentTransaction remove(Fragment fragment);
    public abstract FragmentTransaction addToBackStack(String name);
    public abstract int commit();

}
