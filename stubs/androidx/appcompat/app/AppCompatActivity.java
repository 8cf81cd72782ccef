// Stand-in for androidx.appcompat.app.AppCompatActivity (AndroidX AppCompat, not served): a
// FragmentActivity with a Toolbar as its action bar, shown in the app's night mode.
package androidx.appcompat.app;

import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    static final ArrayList<AppCompatActivity> started = new ArrayList<>();
    ActionBar actionBar;
    int nightMode;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        nightMode = AppCompatDelegate.getDefaultNightMode();
        if (nightMode == AppCompatDelegate.MODE_NIGHT_YES || nightMode == AppCompatDelegate.MODE_NIGHT_NO) {
            Configuration override = new Configuration();
            override.uiMode = nightMode == AppCompatDelegate.MODE_NIGHT_YES
                    ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
            applyOverrideConfiguration(override);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Activities of an earlier application, one whose process has ended, are no longer started.
        started.removeIf(activity -> activity.getApplication() != getApplication());
        started.add(this);
    }

    @Override
    protected void onStop() {
        started.remove(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A night mode changed while this activity was stopped applies when it returns.
        if (nightMode != AppCompatDelegate.getDefaultNightMode()) recreate();
    }

    /**
     * A null toolbar still yields an ActionBar here, whose setLogo then throws
     * NullPointerException; AppCompat sets the action bar to null instead, so getSupportActionBar
     * returns null.
     */
    public void setSupportActionBar(Toolbar toolbar) { actionBar = new ActionBar(toolbar); }

    public ActionBar getSupportActionBar() { return actionBar; }
}
