/*
 * Runnable that calls loadInterstitial on the stored AdManager each time it runs.
 */
package app.ads;

public final class PresenterRunnable implements Runnable {
    public final AdManager adManager;

    public PresenterRunnable(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void run() {
        adManager.loadInterstitial();
    }
}
