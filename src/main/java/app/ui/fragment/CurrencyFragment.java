/*
 * Builds the currency list from three resource arrays and keeps one set of rates in memory.
 * convert is the single path: it runs on every amount edit and every currency choice. When the
 * held rates belong to another base, convert starts a background read whose result returns through
 * the main handler to onRates, which stores the rates and calls convert again. The sheet hands
 * choices back through selectCurrency along with the side's tag.
 */
package app.ui.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

import app.ads.HttpFetcher;
import net.jalvilio.indgstcalc.model.Currency;
import net.logicacademy.indgstcalc.R;

/**
 * Converts an amount from one currency to another. A tap on either currency opens the currency
 * sheet, tagged "from" or "to". The rates of the "from" currency are read from the rates server
 * off the main thread and kept until that currency changes.
 */
public class CurrencyFragment extends Fragment implements CurrencySheetFragment.OnCurrencySelectedListener {
    public final ArrayList<Currency> currencies = new ArrayList<>();
    /**
     * Brings onRates back to the main thread, since the reads run on plain threads.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Currency fromCurrency, toCurrency;
    public EditText amountInput;
    public TextView fromView, toView, resultText;
    /**
     * The open sheet, if any; cleared when a choice closes it.
     */
    public CurrencySheetFragment sheet;
    /** The served rates of ratesBase, one unit of it in each currency; null until read. */
    public JSONObject rates;
    /**
     * Changes only when a response parses, so convert compares it with the from code to learn
     * whether the held rates still apply.
     */
    public String ratesBase;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_currency, container, false);

        // Names, codes and flags are parallel arrays.
        String[] names = getResources().getStringArray(R.array.currency_names);
        String[] codes = getResources().getStringArray(R.array.currency_codes);
        TypedArray flags = getResources().obtainTypedArray(R.array.currency_flags);
        // The list field outlives the view, so it is emptied first to keep a recreated view from
        // doubling it.
        currencies.clear();
        // The loop runs over names, so codes and flags need at least as many entries.
        for (int position = 0; position < names.length; position++) {
            currencies.add(new Currency(names[position], codes[position], flags.getResourceId(position, 0)));
        }
        // Recycled once every flag id has been read.
        flags.recycle();

        amountInput = rootView.findViewById(R.id.currencyAmount);
        fromView = rootView.findViewById(R.id.currencyFrom);
        toView = rootView.findViewById(R.id.currencyTo);
        resultText = rootView.findViewById(R.id.currencyResult);

        // The side string becomes the sheet's tag and comes back with the chosen currency.
        fromView.setOnClickListener(view -> openSheet("from"));
        toView.setOnClickListener(view -> openSheet("to"));
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                convert();
            }
        });

        // The lists start with INR, then USD.
        selectCurrency(currencies.get(0), "from");
        selectCurrency(currencies.get(1), "to");
        return rootView;
    }

    public void openSheet(String side) {
        // A new sheet each time; the field keeps the latest so selectCurrency can dismiss it.
        sheet = new CurrencySheetFragment(this, currencies, side);
        sheet.show(getChildFragmentManager(), side);
    }

    /** Sets the side the tag names, closes the sheet if one is open and converts again. */
    public void selectCurrency(Currency currency, String tag) {
        // Any tag other than "from" sets the "to" side.
        TextView view = tag.equals("from") ? fromView : toView;
        if (tag.equals("from")) fromCurrency = currency;
        else toCurrency = currency;
        view.setText(String.format("%s  %s", currency.getCurrencyISOCode(), currency.getCurrencyName()));
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(currency.getFlagImageResource(), 0, 0, 0);
        // The sheet is closed here, so a choice made in it also dismisses it.
        if (sheet != null) {
            sheet.dismiss();
            sheet = null;
        }
        convert();
    }

    /** An empty amount (or a lone point) shows nothing; rates of another base are read first. */
    public void convert() {
        String amount = amountInput.getText().toString();
        // Removing the points first treats "", "." and ".." alike as empty.
        if (amount.replace(".", "").isEmpty()) {
            resultText.setText("");
            return;
        }
        String from = fromCurrency.getCurrencyISOCode();
        // Starts a read and returns; the result shows when onRates calls convert again, and until
        // a response parses each further convert starts another read.
        if (!from.equals(ratesBase)) {
            fetchRates(from);
            return;
        }
        // optDouble gives NaN for a code missing from the rates, which shows the failure text.
        double rate = rates.optDouble(toCurrency.getCurrencyISOCode());
        // Locale.ENGLISH keeps the decimal mark a point on any device, e.g. 100 at a rate of 0.012
        // gives 1.20 before d.x.t.groupIndian and the code are applied.
        resultText.setText(Double.isNaN(rate) ? getString(R.string.currency_rates_failed)
                : d.x.t.groupIndian(String.format(Locale.ENGLISH, "%.2f", d.x.t.parseDouble(amount) * rate)) + " " + toCurrency.getCurrencyISOCode());
    }

    public void fetchRates(String base) {
        resultText.setText(R.string.currency_reading);
        // The resource is a format string with a slot for the base code.
        String url = String.format(getString(R.string.currency_rates_url), base);
        new Thread(() -> {
            String body = new HttpFetcher().fetchUrl(url);
            // Posted even when body is null, so onRates handles failure on the main thread too.
            mainHandler.post(() -> onRates(base, body));
        }).start();
    }

    public void onRates(String base, String body) {
        if (body != null) {
            try {
                // Rates and base are stored together only when "rates" parses; on failure both
                // keep their old values, so the next convert reads again.
                rates = new JSONObject(body).getJSONObject("rates");
                ratesBase = base;
                convert();
                return;
            } catch (JSONException ignore) {
            }
        }
        resultText.setText(R.string.currency_rates_failed);
    }
}
