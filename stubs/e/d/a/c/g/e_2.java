// Stand-in for Material's obfuscated BottomSheetDialogFragment (Google Material components, not
// served): a dialog fragment whose dialog shows its view across the bottom of the screen.
package e.d.a.c.g;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public class e_2 extends d.m.a.k_2 {
    @Override
    public Dialog P0(Bundle savedInstanceState) {
        Dialog dialog = super.P0(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
