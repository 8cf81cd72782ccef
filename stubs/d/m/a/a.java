// Stand-in for AndroidX Fragment's obfuscated BackStackRecord (not served).
package d.m.a;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

public class a extends BackStackRecord {
    public a(FragmentManager manager) { super(manager); }
}
