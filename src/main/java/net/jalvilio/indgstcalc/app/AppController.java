/*
 * Runs once per process before any activity: it stores itself for getInstance, initialises
 * Firebase and applies the saved theme switch. The request queue and the tracker are created on
 * first request and reused after that.
 */
package net.jalvilio.indgstcalc.app;

import android.app.Application;
import android.preference.PreferenceManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.Tracker;

/**
 * The application: applies the saved theme and sets up storage at start, and holds the analytics
 * tracker and the Volley request queue that the screens share.
 */
public class AppController extends Application {
    public static final String TAG = AppController.class.getSimpleName();

    public static AppController instance;

    public RequestQueue requestQueue;
    public Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.google.firebase.FirebaseApp.initializeApp(this);
        // A missing pref_theme counts as light; applying it here, before any activity exists, lets
        // the first screen open in the right mode.
        d.s.b.a.x0.a.applyTheme(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_theme", false) ? "dark" : "light");
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built on the application context, so the queue holds no activity.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }
}
