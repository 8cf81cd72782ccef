package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.logicacademy.indgstcalc.R;

import app.database.HistoryDbHelper;
import app.ui.adapter.HistoryAdapter;

/**
 * Shows stored history in a list backed by HistoryDbHelper.
 */
public class HistoryFragment extends d.m.a.l {
    public HistoryAdapter historyAdapter;

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        if (this.i_3 != null) {
            String param1 = this.i_3.getString("param1");
            String param2 = this.i_3.getString("param2");
        }
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        // The helper goes into a static field and is replaced on every view creation, before the
        // adapter is built and history loaded.
        d.x.t.a_5 = new HistoryDbHelper(m());
        historyAdapter = new HistoryAdapter(rootView);
        HistoryAdapter.historyRecycler.setAdapter(historyAdapter);
        // History is reloaded each time the view is created.
        HistoryAdapter.loadHistory();
        return rootView;
    }
}
