/*
 * Click listener that forwards every click, with the clicked view, to the owning PlayQuizDialog's
 * onCancelClicked.
 */
package app.ui.fragment;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final PlayQuizDialog owner;

    public ButtonClickListener(PlayQuizDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onCancelClicked(view);
    }
}
