// Stand-in for the YouTube player API's app-version helper (not served, obfuscated e.d.a.d.a.d.p):
// b(context) is the app's version name.
package e.d.a.d.a.d;

import android.content.Context;
import android.content.pm.PackageManager;

public final class p {
    public static String b(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            return manager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
