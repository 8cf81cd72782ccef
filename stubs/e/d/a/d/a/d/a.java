// Stand-in for the YouTube player API's thumbnail loader base (not served, obfuscated
// e.d.a.d.a.d.a): a() = not released (nothing releases a loader here), b = the loaded listener.
package e.d.a.d.a.d;

import e.d.a.d.a.c_2;

public abstract class a implements c_2 {
    public c_2.b b;

    public boolean a() { return true; }
}
