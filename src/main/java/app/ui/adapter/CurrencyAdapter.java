package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.model.Currency;

/**
 * CurrencyAdapter is used to display a list of currency items in a RecyclerView.
 * It binds currency data (name, ISO code, flag) to a view and handles click events.
 */
public class CurrencyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // List of currencies to show in the RecyclerView
    public ArrayList<Currency> currencies;

    // A string passed back to the listener with each selection
    public String tag;

    // Triggered when a user selects a currency from the list
    public CurrencySelectListener selectListener;

    // Context passed in by the caller
    public Context context;

    /**
     * Constructor to initialize the adapter with the required data.
     *
     * @param context        The activity or fragment context
     * @param currencies     The list of Currency objects to show
     * @param tag            An identifier passed back with each selection
     * @param selectListener A callback interface to notify when a currency is selected
     */
    public CurrencyAdapter(Context context, ArrayList<Currency> currencies, String tag, CurrencySelectListener selectListener) {
        // The list is stored by reference, not copied. Changes made by the caller show only after
        // the adapter is notified.
        this.currencies = currencies;
        // The tag is handed back unchanged with every selection, so one listener can tell which
        // adapter a choice came from.
        this.tag = tag;
        this.context = context;
        // The listener is called on every row tap without a null check, so it must be non-null.
        this.selectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows; a null list throws here.
        return currencies.size();  // Number of items in the currency list
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates CurrencyViewHolder, so this check always passes for
        // holders from this adapter.
        if(holder instanceof CurrencyViewHolder){
            // Get the current currency item from the data list
            Currency currencyItem = currencies.get(position);

            // Bind the currency name and ISO code to the text views
            ((CurrencyViewHolder) holder).currencyNameView.setText(currencyItem.getCurrencyName());
            ((CurrencyViewHolder) holder).currencyIsoView.setText(currencyItem.getCurrencyISOCode());

            // Only set a flag when the resource is valid; otherwise a reused row's old flag is cleared
            if ((currencyItem.getFlagImageResource() != 123) & (currencyItem.getFlagImageResource() != 0)){
                ((CurrencyViewHolder) holder).flagView.setImageResource(currencyItem.getFlagImageResource());
            } else {
                ((CurrencyViewHolder) holder).flagView.setImageDrawable(null);
            }

            // Handle click events for the entire item
            ((CurrencyViewHolder) holder).itemLayout.setOnClickListener(view -> {
                // Notify the listener that a currency was selected
                selectListener.onCurrencySelected(holder, currencyItem, tag);
            });
        }//ends if CurrencyViewHolder

    }//ends onBindViewHolder

    /**
     * viewType is ignored; every row uses the single_currency_item layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        //inflate single currency item layout
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_currency_item, parent, false);
        return new CurrencyViewHolder(view);
    }//ends onCreateViewHolder

    /**
     * ViewHolder is used to hold and reuse UI components for each item.
     * This improves performance in RecyclerView by avoiding repeated lookups.
     */
    public static class CurrencyViewHolder extends RecyclerView.ViewHolder{

        // TextViews and ImageView for each currency row
        public TextView currencyNameView;
        public TextView currencyIsoView;
        public ImageView flagView;
        public RelativeLayout itemLayout;

        /**
         * Constructor to link view elements defined in XML to this ViewHolder.
         *
         * @param itemView The row layout or view item
         */
        public CurrencyViewHolder(View itemView) {
            // The lookups assume the row layout defines these IDs with these view types. A
            // different type throws ClassCastException when the holder is created.
            super(itemView);

            currencyNameView = (TextView) itemView.findViewById(R.id.currency);
            currencyIsoView = (TextView) itemView.findViewById(R.id.currencyISO);
            flagView = (ImageView) itemView.findViewById(R.id.flag);
            // itemLayout receives the click listener, so the whole row is the tap target.
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_single_item);
        }
    }//ends CurrencyViewHolder

    /**
     * Interface to handle currency item selection events.
     */
    public interface CurrencySelectListener{
        /**
         * Called when a user selects a currency item.
         *
         * @param holder The ViewHolder of the selected item
         * @param currencyItem The Currency object that was selected
         * @param tag The tag string the adapter was created with
         */
        void onCurrencySelected(RecyclerView.ViewHolder holder, Currency currencyItem, String tag);
    }

}
