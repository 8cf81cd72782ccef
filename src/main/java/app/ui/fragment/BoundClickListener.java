/*
 * Click listener that hands each click, together with the row it was built with, to the adapter's
 * onDiscoverClicked handler.
 */
package app.ui.fragment;

import android.view.View;

import app.model.ForumPostRow;

public final class BoundClickListener implements View.OnClickListener {
  public final DiscoverMoreRecyclerAdapter handler;
  public final ForumPostRow item;

  public BoundClickListener(DiscoverMoreRecyclerAdapter handler, ForumPostRow item) {
    this.handler = handler;
    this.item = item;
  }

  @Override
  public final void onClick(View v) {
    handler.onDiscoverClicked(item, v);
  }
}
