/*
 * Shows a list of currencies in a bottom sheet and passes the user's choice back to the screen
 * that opened it. onCreateView fills a RecyclerView through a CurrencyAdapter, giving it the list,
 * the current code and a CurrencySelectListener that wraps this sheet. A selection comes back
 * through onCurrencySelected, which forwards it to the stored listener.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.adapter.CurrencyAdapter;
import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.model.Currency;

// Instances of this class are fragments that will be shown as a bottom sheet.
public class CurrencySheetFragment extends BottomSheetDialogFragment {

    public CurrencySheetFragment.OnCurrencySelectedListener listener;
    public ArrayList<Currency> currencies;
    public String selectedCurrencyCode;

    /**
     * Declares no methods; it only marks which objects may be passed in as the listener.
     */
    public interface OnCurrencySelectedListener {
    }

    public CurrencySheetFragment(CurrencySheetFragment.OnCurrencySelectedListener listener, ArrayList<Currency> currencies, String selectedCurrencyCode) {
        this.currencies = currencies;
        this.selectedCurrencyCode = selectedCurrencyCode;
        this.listener = listener;
    }

    /**
     * Casts the listener to CurrencyFragment, so a listener of any other type throws
     * ClassCastException on the first selection.
     */
    public void onCurrencySelected(RecyclerView.ViewHolder holder, Currency currency, String selectedCurrencyCode) {
        ((CurrencyFragment) this.listener).selectCurrency(currency, selectedCurrencyCode);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.bottom_sheet_currency, viewGroup, false);
        // The wrapper holds this sheet, so the adapter's callbacks can reach onCurrencySelected.
        CurrencySelectListener listener = new CurrencySelectListener(this);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rvCurrencies);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new CurrencyAdapter(this.getActivity(), this.currencies, this.selectedCurrencyCode, listener));
        return inflate;
    }
}
