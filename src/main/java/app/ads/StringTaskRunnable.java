/*
 * Runnable that calls the static AdManager.loadRewardedAd with the stored string when run.
 */
package app.ads;

public final class StringTaskRunnable implements Runnable {
    public final String value;

    public StringTaskRunnable(String value) {
        this.value = value;
    }

    @Override
    public final void run() {
        AdManager.loadRewardedAd(value);
    }
}
