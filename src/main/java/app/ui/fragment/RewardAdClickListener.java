/*
 * Click listener for the watch-ad dialog's positive button. It keeps the AdManager given at
 * creation and passes it, with the view, to watchAdAndDismiss.
 */
package app.ui.fragment;

import android.view.View;

import app.ads.AdManager;

public final class RewardAdClickListener implements View.OnClickListener {
    public final WatchAdDialogFragment owner;
    public final AdManager presenterState;

    public RewardAdClickListener(WatchAdDialogFragment owner, AdManager presenterState) {
        this.owner = owner;
        this.presenterState = presenterState;
    }

    @Override
    public final void onClick(View view) {
        owner.watchAdAndDismiss(this.presenterState, view);
    }
}
