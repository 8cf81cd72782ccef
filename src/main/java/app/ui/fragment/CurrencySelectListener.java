/*
 * Adapter callback that passes the tapped row's holder, the currency and the side tag straight to
 * the sheet's onCurrencySelected.
 */
package app.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.CurrencyAdapter;
import net.jalvilio.indgstcalc.model.Currency;

/**
 * Hands a currency tapped in the list to the bottom sheet that shows the list.
 */
public class CurrencySelectListener implements CurrencyAdapter.CurrencySelectListener {
    public final CurrencySheetFragment sheet;

    public CurrencySelectListener(CurrencySheetFragment sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onCurrencySelected(RecyclerView.ViewHolder holder, Currency currency, String tag) {
        // The tag goes through unchanged, so the sheet knows which side was being chosen.
        sheet.onCurrencySelected(holder, currency, tag);
    }
}
