package app.ui.fragment;

import net.jalvilio.indgstcalc.model.Currency;

// SKELETON: replaced by the currency converter work.
public class CurrencyFragment extends d.m.a.l implements CurrencySheetFragment.OnCurrencySelectedListener {
    public void selectCurrency(Currency currency, String tag) {
    }
}
