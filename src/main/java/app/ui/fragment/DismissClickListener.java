/*
 * Click listener for the watch-ad dialog's negative button: each click calls the owner's
 * onCancelClick, which dismisses the dialog.
 */
package app.ui.fragment;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final WatchAdDialogFragment owner;

    public DismissClickListener(WatchAdDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onCancelClick(view);
    }
}
