// Stand-in for AndroidX Fragment's obfuscated DialogFragment (not served): a fragment shown in a
// Dialog that P0 builds; a view from W becomes the dialog's content.
package d.m.a;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

public class k_2 extends l {
    public Dialog dialog;

    public Dialog P0(Bundle savedInstanceState) { return new Dialog(x0()); }

    public void S0(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
        if (u != null) u.beginTransaction().remove(this).commit();
    }

    @Override
    protected View performCreateView(ViewGroup container) {
        dialog = P0(i_3);
        View content = super.performCreateView(null);
        if (content != null) dialog.setContentView(content);
        dialog.show();
        return content;
    }

    @Override
    public void X() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        super.X();
    }
}
