// Stand-in for FirebaseApp (Firebase, not served, obfuscated e.d.c.c_2): the default app, made by
// initialize(Context) with the app's context and options (storage bucket R.string.firebase_bucket).
package e.d.c;

import android.content.Context;

import net.logicacademy.indgstcalc.R;

public class c_2 {
    private static c_2 instance;

    public final Context context;
    public final Options c;

    /** The app's options; f is the storage bucket. */
    public static class Options {
        public final String f;

        public Options(String storageBucket) { f = storageBucket; }
    }

    private c_2(Context context, Options options) {
        this.context = context;
        this.c = options;
    }

    /** Makes the default app from the application context, reading the bucket from resources. */
    public static c_2 initialize(Context context) {
        Context app = context.getApplicationContext();
        instance = new c_2(app, new Options(app.getString(R.string.firebase_bucket)));
        return instance;
    }

    public static c_2 b() {
        if (instance == null) {
            throw new IllegalStateException("c_2.initialize(Context) was not called.");
        }
        return instance;
    }

    /** The deleted check: an app is never deleted here. */
    public void a() {}
}
