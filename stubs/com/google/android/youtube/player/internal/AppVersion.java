// Stand-in for the YouTube player API's app-version helper (not served; obfuscated in the library,
// named here from its use): versionName(context) is the app's version name.
package com.google.android.youtube.player.internal;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppVersion {
    public static String versionName(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            return manager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
