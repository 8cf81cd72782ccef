// Stand-in for com.google.firebase.storage.StorageReference (Firebase Storage, not served): a
// location gs://bucket/path in a storage.
package com.google.firebase.storage;

import android.net.Uri;

public class StorageReference {
    private final Uri storageUri;
    private final FirebaseStorage storage;

    public StorageReference(Uri storageUri, FirebaseStorage storage) {
        this.storageUri = storageUri;
        this.storage = storage;
    }

    /** The reference to pathString below this one. */
    public StorageReference child(String pathString) {
        // No checks or slash clean-up; Firebase rejects an empty path and normalises slashes.
        return new StorageReference(storageUri.buildUpon().appendEncodedPath(pathString).build(), storage);
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    Uri getStorageUri() {
        return storageUri;
    }
}
