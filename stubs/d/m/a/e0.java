// Stand-in for AndroidX Fragment's obfuscated FragmentStatePagerAdapter (not served).
package d.m.a;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class e0 extends FragmentStatePagerAdapter {
    public e0(FragmentManager fm) { super(fm); }
}
