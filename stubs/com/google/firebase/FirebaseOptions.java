// Stand-in for com.google.firebase.FirebaseOptions (Firebase, not served): the app's options, of
// which only the storage bucket is read.
package com.google.firebase;

public final class FirebaseOptions {
    private final String storageBucket;

    FirebaseOptions(String storageBucket) {
        this.storageBucket = storageBucket;
    }

    public String getStorageBucket() {
        return storageBucket;
    }
}
