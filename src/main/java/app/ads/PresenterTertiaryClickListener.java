/*
 * Click listener that forwards each click, with the clicked view, to openTodayApp on the stored
 * AdManager.
 */
package app.ads;

import android.view.View;

public final class PresenterTertiaryClickListener implements View.OnClickListener {
    public final AdManager adManager;

    public PresenterTertiaryClickListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void onClick(View view) {
        adManager.openTodayApp(view);
    }
}
