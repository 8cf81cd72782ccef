// Stand-in for Play Billing's broadcast manager, obfuscated as e.a.a.a.x (Play Billing, not served): holds the context and the purchases-updated receiver.
package e.a.a.a;

import android.content.Context;

public class x {
    public final Context a;
    public final w b;

    public x(Context context) {
        this.a = context;
        this.b = new w(this);
    }
}
