/*
 * Holds a context and opens a tapped row's link as a VIEW intent.
 */
package app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.ForumPostRow;

/**
 * Discover list rows; a tapped row opens its post's link.
 */
public class DiscoverMoreRecyclerAdapter {
    public final Context context;

    public DiscoverMoreRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void onDiscoverClicked(ForumPostRow row, View view) {
        // The link string is parsed as given, and the intent starts from the stored context, not
        // from the tapped view's.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(row.link)));
    }
}
