// Stand-in for androidx.fragment.app.DialogFragment (AndroidX Fragment, not served): a fragment shown
// in a Dialog that onCreateDialog builds; a view from onCreateView becomes the dialog's content.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class DialogFragment extends Fragment {
    public Dialog dialog;

    public Dialog onCreateDialog(Bundle savedInstanceState) { return new Dialog(requireActivity()); }

    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
        if (mFragmentManager != null) mFragmentManager.beginTransaction().remove(this).commit();
    }

    @Override
    protected View performCreateView(ViewGroup container) {
        dialog = onCreateDialog(mArguments);
        View content = super.performCreateView(null);
        if (content != null) dialog.setContentView(content);
        // No dismiss or cancel listener is set, so a dialog closed by the back key leaves the
        // fragment added; AndroidX removes the fragment then.
        dialog.show();
        return content;
    }

    @Override
    public void onDestroyView() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        super.onDestroyView();
    }
}
