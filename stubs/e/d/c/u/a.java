// Stand-in for FirebaseStorage (Firebase Storage, not served, obfuscated e.d.c.u.a): the storage of
// an app for one bucket.
package e.d.c.u;

import android.net.Uri;

public class a {
    public final com.google.firebase.FirebaseApp a;
    /** The bucket name, null when none was given. */
    public final String c;

    private a(com.google.firebase.FirebaseApp app, String bucket) {
        this.a = app;
        this.c = bucket;
    }

    /** The storage of the app for the bucket that bucketUri (gs://bucket) names. */
    public static a a(com.google.firebase.FirebaseApp app, Uri bucketUri) {
        return new a(app, bucketUri == null ? null : bucketUri.getAuthority());
    }
}
