package app.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Quiz invitation dialog; its cancel button only closes it.
 */
public class PlayQuizDialog extends Dialog {

    public PlayQuizDialog(Context context) {
        super(context);
    }

    public void onCancelClicked(View view) {
        dismiss();
    }
}
