/*
 * Shows the saved history list: onCreateView inflates the layout, stores a new HistoryDbHelper in
 * the static field d.x.t.historyDbHelper, builds a HistoryAdapter around the root view, sets it on
 * the static HistoryAdapter.historyRecycler and calls loadHistory. Because the helper field is
 * static, each new view replaces the helper stored by an earlier one.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import net.logicacademy.indgstcalc.R;

import app.database.HistoryDbHelper;
import app.ui.adapter.HistoryAdapter;

public class HistoryFragment extends Fragment {
    public HistoryAdapter historyAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String param1 = getArguments().getString("param1");
            String param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        d.x.t.historyDbHelper = new HistoryDbHelper(getContext());
        // The adapter is built from the root view before the static historyRecycler is read and
        // given the adapter.
        historyAdapter = new HistoryAdapter(rootView);
        HistoryAdapter.historyRecycler.setAdapter(historyAdapter);
        HistoryAdapter.loadHistory();
        return rootView;
    }
}
