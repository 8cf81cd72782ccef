/*
 * Opens the GST calculator with a tapped history row's values. On click, it copies the holder's
 * displayed texts into a Bundle, pops the whole back stack, and replaces the frame_layout
 * container with a new GstCalculatorFragment carrying that Bundle.
 */
package app.ui.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.fragment.GstCalculatorFragment;

import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.activity.MainActivity;

/*
    Class that listens for clicks for the history RecyclerView items
 */
public class HistoryItemClickListener implements View.OnClickListener{

    public final HistoryAdapter.HistoryViewHolder holder;

    private final HistoryAdapter adapter;

    public HistoryItemClickListener(HistoryAdapter.HistoryViewHolder holder, HistoryAdapter adapter){
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        Fragment fragment = new GstCalculatorFragment();
        Bundle bundle = new Bundle();

        // Values are read from the TextViews, not from a HistoryItem, so "gst" and "kfc" carry the
        // label forms such as "GST [19.0%]" and "KFC [1%]" rather than bare numbers.
        bundle.putString("in", holder.inputView.getText().toString());
        bundle.putString("gstamt", holder.gstAmountView.getText().toString());
        bundle.putString("out", holder.outputView.getText().toString());
        bundle.putString("gst", holder.gstView.getText().toString());
        bundle.putString("cgst", holder.cgstView.getText().toString());
        bundle.putString("sgst", holder.sgstView.getText().toString());
        bundle.putString("kfc", holder.kfcView.getText().toString());
        fragment.setArguments(bundle);

        // The adapter's context must be a MainActivity, or this cast throws ClassCastException.
        MainActivity activity = (MainActivity) adapter.context;

        //pop the back stack
        activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        //begin transaction and swap current fragment with GstCalculatorFragment
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The transaction is committed without being added to the back stack, so Back does not
        // undo this replacement.
        FragmentTransaction transaction = new BackStackRecord(fragmentManager);
        transaction.replace(R.id.frame_layout, fragment);
        transaction.commit();

    }//ends onClick(View)
}
