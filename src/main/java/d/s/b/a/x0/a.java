/*
 * Switches the app between night and day mode from a theme name.
 */
package d.s.b.a.x0;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Applies the app's theme.
 */
public class a {
    /**
     * "dark" turns night mode on; any other theme turns it off.
     */
    public static void applyTheme(String theme) {
        // The default night mode applies to every AppCompat activity in the process, not just the
        // caller.
        AppCompatDelegate.setDefaultNightMode("dark".equals(theme)
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
