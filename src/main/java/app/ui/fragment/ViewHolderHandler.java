/*
 * A callback with one method that receives the clicked view.
 */
package app.ui.fragment;

import android.view.View;

/**
 * Receives the clicks a ForwardingClickListener passes on.
 */
public interface ViewHolderHandler {
    void onClick2(View view);
}
