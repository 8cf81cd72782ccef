/*
 * A single shared MoPub SDK initialization listener whose completion callback does nothing.
 */
package app.ads;

import com.mopub.common.SdkInitializationListener;

public final class NoOpSdkInitListener implements SdkInitializationListener {
    public static final NoOpSdkInitListener INSTANCE = new NoOpSdkInitListener();

    private NoOpSdkInitListener() {
    }

    @Override
    public final void onInitializationFinished() {
    }
}
