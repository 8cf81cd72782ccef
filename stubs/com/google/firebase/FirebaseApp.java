// Stand-in for com.google.firebase.FirebaseApp (Firebase, not served): the default app, made by
// initializeApp(Context) with the app's context and options (storage bucket R.string.firebase_bucket).
package com.google.firebase;

import android.content.Context;

import net.logicacademy.indgstcalc.R;

public class FirebaseApp {
    private static FirebaseApp instance;

    private final Context applicationContext;
    private final FirebaseOptions options;

    private FirebaseApp(Context applicationContext, FirebaseOptions options) {
        this.applicationContext = applicationContext;
        this.options = options;
    }

    /** Makes the default app from the application context, reading the bucket from resources. */
    public static FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext();
        // Each call replaces the default app, whereas Firebase returns the existing default app
        // when one is already set up.
        instance = new FirebaseApp(app, new FirebaseOptions(app.getString(R.string.firebase_bucket)));
        return instance;
    }

    public static FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp.initializeApp(Context) was not called.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public FirebaseOptions getOptions() {
        return options;
    }

    /** The deleted check: an app is never deleted here. */
    public void checkNotDeleted() {}
}
