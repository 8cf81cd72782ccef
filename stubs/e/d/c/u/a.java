// Stand-in for FirebaseStorage (Firebase Storage, not served, obfuscated e.d.c.u.a): the storage of
// an app for one bucket.
package e.d.c.u;

import android.net.Uri;

public class a {
    public final e.d.c.c_2 a;
    /** The bucket name, null when none was given. */
    public final String c;

    private a(e.d.c.c_2 app, String bucket) {
        this.a = app;
        this.c = bucket;
    }

    /** The storage of the app for the bucket that bucketUri (gs://bucket) names. */
    public static a a(e.d.c.c_2 app, Uri bucketUri) {
        return new a(app, bucketUri == null ? null : bucketUri.getAuthority());
    }
}
