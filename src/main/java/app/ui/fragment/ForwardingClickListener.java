/*
 * Click listener that passes each clicked view to its handler's onClick2 method and keeps no other
 * state.
 */
package app.ui.fragment;

import android.view.View;

public final class ForwardingClickListener implements View.OnClickListener {
  public final ViewHolderHandler handler;

  public ForwardingClickListener(ViewHolderHandler handler) {
    this.handler = handler;
  }

  @Override
  public final void onClick(View v) {
    handler.onClick2(v);
  }
}
