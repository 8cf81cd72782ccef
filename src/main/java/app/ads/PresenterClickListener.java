/*
 * Click listener that forwards each click, with the clicked view, to openHinduCalendarApp on the
 * stored AdManager.
 */
package app.ads;

import android.view.View;

public final class PresenterClickListener implements View.OnClickListener {
    public final AdManager adManager;

    public PresenterClickListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void onClick(View view) {
        adManager.openHinduCalendarApp(view);
    }
}
