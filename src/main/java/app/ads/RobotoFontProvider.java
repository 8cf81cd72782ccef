/*
 * Caches one Typeface in a static field, built lazily from an asset on the first request.
 */
package app.ads;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads the light Roboto face from the app's assets once and hands out the same Typeface.
 */
public class RobotoFontProvider {
    public static RobotoFontProvider instance = new RobotoFontProvider();
    public static Typeface robotoLight;

    public static Typeface getRobotoLight(Context context) {
        if (robotoLight == null) {
            // Only the first call's context is used to read the asset; later calls ignore theirs.
            robotoLight = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_light.ttf");
        }
        return robotoLight;
    }
}
