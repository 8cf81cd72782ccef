// Stand-in for StorageReference (Firebase Storage, not served, obfuscated e.d.c.u.e_2): a location
// gs://bucket/path in a storage.
package e.d.c.u;

import android.net.Uri;

public class e_2 {
    public final Uri uri;
    public final a storage;

    public e_2(Uri uri, a storage) {
        this.uri = uri;
        this.storage = storage;
    }

    /** The reference to child below this one. */
    public e_2 c(String child) {
        return new e_2(uri.buildUpon().appendEncodedPath(child).build(), storage);
    }
}
