// Stand-in for androidx.appcompat.app.ActionBar (AndroidX AppCompat, not served): the action bar
// of a screen whose Toolbar stands in for it.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;

public class ActionBar {
    final Toolbar toolbar;

    ActionBar(Toolbar toolbar) { this.toolbar = toolbar; }

    /** Shows the screen's logo at the start of the bar. */
    public void setLogo(int resId) { toolbar.setLogo(resId); }
}
