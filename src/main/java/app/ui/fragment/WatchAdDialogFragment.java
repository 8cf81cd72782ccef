/*
 * Dialog that offers the user a rewarded ad. onCreateDialog inflates the layout, keeps both
 * buttons in fields, and wires the positive one to RewardAdClickListener with the shared AdManager
 * and the negative one to DismissClickListener. Both listeners call back into this fragment, and
 * each path ends by dismissing the dialog.
 */
package app.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.mopub.mobileads.MoPubRewardedAds;

import app.ads.AdManager;

import net.logicacademy.indgstcalc.R;

public class WatchAdDialogFragment extends DialogFragment {
    // Variables
    public Context context;

    // UI
    public Button positiveButton;
    public Button negativeButton;

    /**
     * An ad is shown only for users who are neither pro nor ad-free, and only when the manager
     * reports the rewarded unit as ready; otherwise the click just closes the dialog.
     */
    public void watchAdAndDismiss(AdManager adManager, View v){
        String rewardedAdId = adManager.rewardedAdUnitId;
        // Only for users who are neither pro nor ad-free
        if (!adManager.appSettings.isProUser() && !adManager.appSettings.isAdFreeUser())
            // Show rewarded ad
            if(adManager.canShowRewardedAd(rewardedAdId))
                MoPubRewardedAds.showRewardedAd(rewardedAdId);

        dismiss();
    }

    public void onCancelClick(View v){
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        context = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = this.getActivity().getLayoutInflater();

        // Fetched once for each built dialog and handed to the positive button's listener, which
        // keeps it until the click.
        AdManager adManager = AdManager.getInstance(context);
        View dialogView = inflater.inflate(R.layout.fragment_watch_ad, null);
        builder.setView(dialogView);

        positiveButton = (Button) dialogView.findViewById(R.id.positive);
        negativeButton = (Button) dialogView.findViewById(R.id.negative);

        positiveButton.setOnClickListener(new RewardAdClickListener(this, adManager));
        negativeButton.setOnClickListener(new DismissClickListener(this));

        // Returned unshown; the framework DialogFragment displays it.
        return builder.create();

    }
}
