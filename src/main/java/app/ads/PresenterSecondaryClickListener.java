/*
 * Click listener that forwards each click, with the clicked view, to openDiscoverLink on the
 * stored AdManager.
 */
package app.ads;

import android.view.View;

public final class PresenterSecondaryClickListener implements View.OnClickListener {
    public final AdManager adManager;

    public PresenterSecondaryClickListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void onClick(View view) {
        adManager.openDiscoverLink(view);
    }
}
