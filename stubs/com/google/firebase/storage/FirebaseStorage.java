// Stand-in for com.google.firebase.storage.FirebaseStorage (Firebase Storage, not served): the
// storage of an app for one bucket.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

public class FirebaseStorage {
    private final FirebaseApp app;
    /** The bucket name, null when none was given. */
    private final String bucketName;

    private FirebaseStorage(FirebaseApp app, String bucketName) {
        this.app = app;
        this.bucketName = bucketName;
    }

    /** The storage of the app for the bucket that bucketUri (gs://bucket) names. */
    public static FirebaseStorage getInstanceImpl(FirebaseApp app, Uri bucketUri) {
        return new FirebaseStorage(app, bucketUri == null ? null : bucketUri.getAuthority());
    }

    public FirebaseApp getApp() {
        return app;
    }

    public String getBucketName() {
        return bucketName;
    }
}
