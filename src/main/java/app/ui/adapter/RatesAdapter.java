/*
 * Shows a list of GSTRates in RecyclerView cards built from single_rates_cardview. Each
 * RateViewHolder sets its labels once, at creation, from type: "services" hides the cess row and
 * uses SAC/Services labels, and any other value uses HSN/Goods. On bind, the first
 * case-insensitive match of query inside the goods text gets a background highlight, coloured by
 * the pref_theme flag in AppSettings. Any failure in that step falls back to the plain text. The
 * share area builds a plain-text summary from the labels and values currently shown.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppSettings;

import java.util.ArrayList;

import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.model.GSTRates;

public class RatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<GSTRates> rates;
    /**
     * Read by each holder only when it is created; besides "services", only the exact value
     * "goods" adds the cess line to shared text.
     */
    public String type;
    public AppSettings preferences;
    /**
     * Matched case-insensitively against each item's goods text on every bind.
     */
    public String query;
    public Context context;

    public RatesAdapter(Context context, ArrayList<GSTRates> rates, String type, String query) {
        this.rates = rates;
        this.type = type;
        this.query = query;
        this.context = context;
        // Kept so each bind can read the theme flag from its prefs.
        this.preferences = AppSettings.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return rates.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder always returns a RateViewHolder, so this check passes for every
        // holder made here.
        if (holder instanceof RateViewHolder) {
            GSTRates gstRates = rates.get(position);

            RateViewHolder rateViewHolder = (RateViewHolder) holder;

            // Updating the text views
            rateViewHolder.chapterValue.setText(gstRates.getChapter());
            rateViewHolder.codeValue.setText(gstRates.getCode());
            rateViewHolder.goodsValue.setText(gstRates.getGoods());
            // An empty cess string is shown as "NIL".
            rateViewHolder.cessValue.setText(gstRates.getCess().equals("") ? "NIL" : gstRates.getCess());
            rateViewHolder.gstValue.setText(gstRates.getGst());
            rateViewHolder.effDtValue.setText(gstRates.getEff_dt());
            rateViewHolder.relatedCodesValue.setText(gstRates.getRelated_codes());

            // Highlighting the search query in the results (trying)
            String dataToUpdate = gstRates.getGoods();
            try {
                // Example: goods "Live horses" with query "HORSE" gives index 5 and end 10. With
                // no match, index is -1 and setSpan throws, which sends the row to the plain-text
                // fallback. An empty query gives a zero-length span, which
                // SPAN_EXCLUSIVE_EXCLUSIVE rejects, with the same fallback.
                int index = dataToUpdate.toLowerCase().indexOf(query.toLowerCase());
                int end = index + query.length();
                SpannableString highlighted;

                highlighted = new SpannableString(dataToUpdate);
                String current_mode = "light";
                // If the preference cannot be read, the highlight keeps the light-mode colour.
                try {
                    if (preferences.prefs.getBoolean("pref_theme", false)) {
                        current_mode = "dark";
                    }
                } catch (Exception ignored) {
                }
                // Dark mode uses colorNotificationHighlighter as the background; light mode uses
                // yellow.
                if (current_mode.equals("dark")) {
                    highlighted.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.colorNotificationHighlighter)), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    highlighted.setSpan(new BackgroundColorSpan(Color.YELLOW), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ((RateViewHolder) holder).goodsValue.setText(highlighted);
            } catch (Exception e) {
                // Reached on any exception above, including a null query or goods text, so the row
                // still shows its goods text unhighlighted.
                rateViewHolder.goodsValue.setText(dataToUpdate);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View NotesLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_rates_cardview, parent, false);
        // The adapter's own context, not the parent's, goes to the holder, which uses it for share
        // strings and startActivity.
        return new RateViewHolder(context, NotesLayoutView, type);
    }

    /**
     * Static holder that keeps its views and share listener for as long as it is recycled; the
     * constructor calls findViewById once per view.
     */
    public static class RateViewHolder extends RecyclerView.ViewHolder {

        public TextView chapterValue, goodsValue, cessValue, gstValue, relatedCodesValue, codeValue, effDtValue;
        public TextView chapterLabel, goodsLabel, cessLabel, gstLabel, relatedCodesLabel, codeLabel, effDtLabel;
        public LinearLayout shareLayout;
        public TableRow cessRow;

        public RateViewHolder(final Context context, View itemView, final String type) {

            super(itemView);
            chapterValue = (TextView) itemView.findViewById(R.id.chapter_value);
            codeValue = (TextView) itemView.findViewById(R.id.code_value);
            goodsValue = (TextView) itemView.findViewById(R.id.goods_value);
            cessValue = (TextView) itemView.findViewById(R.id.cess_value);
            gstValue = (TextView) itemView.findViewById(R.id.gst_value);
            relatedCodesValue = (TextView) itemView.findViewById(R.id.related_codes_value);
            effDtValue = (TextView) itemView.findViewById(R.id.eff_dt_value);

            chapterLabel = (TextView) itemView.findViewById(R.id.chapter_label);
            codeLabel = (TextView) itemView.findViewById(R.id.code_label);
            goodsLabel = (TextView) itemView.findViewById(R.id.goods_label);
            cessLabel = (TextView) itemView.findViewById(R.id.cess_label);
            gstLabel = (TextView) itemView.findViewById(R.id.gst_label);
            relatedCodesLabel = (TextView) itemView.findViewById(R.id.related_codes_label);
            effDtLabel = (TextView) itemView.findViewById(R.id.eff_dt_label);
            cessRow = (TableRow) itemView.findViewById(R.id.tableRowCess);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.ll_share);
            // Labels and cess-row visibility are set once per holder, so all holders of one
            // adapter share the same layout variant.
            if (type.equals("services")) {
                cessRow.setVisibility(View.GONE);
                codeLabel.setText(R.string.sac);
                goodsLabel.setText(R.string.services);
            } else {
                codeLabel.setText(R.string.hsn);
                goodsLabel.setText(R.string.goods);
            }
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String shareText = "";
                    // Built at click time from the views, so it reflects the item bound last.
                    // String concatenation drops the goods highlight span.
                    shareText = chapterLabel.getText() + " : " + chapterValue.getText() + "\n" +
                            goodsLabel.getText() + " : " + goodsValue.getText() + "\n" +
                            gstLabel.getText() + " : " + gstValue.getText() + "\n";
                    if (type.equals("goods"))
                        shareText += cessLabel.getText() + " : " + cessValue.getText() + "\n";
                    // Always ends with the app name and short link from resources.
                    shareText += codeLabel.getText() + " : " + codeValue.getText() + "\n" +
                            effDtLabel.getText() + " : " + effDtValue.getText() + "\n" +
                            relatedCodesLabel.getText() + " : " + relatedCodesValue.getText() + "\n" +
                            "\nShared Via: " + context.getResources().getString(R.string.app_name) + "\n" + context.getResources().getString(R.string.app_short_link);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                    // The new-task flags let startActivity run from whatever context the holder
                    // was given.
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent chooserIntent = Intent.createChooser(shareIntent, "Share via");
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(chooserIntent);
                }
            });
        }
    }
}
