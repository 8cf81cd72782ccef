/*
 * Reads the rows of one rate list from an asset JSON file when the view is built and shows them in
 * a RecyclerView. After every change to the search text it builds a new adapter holding only the
 * matching rows. The kind comes from AppConfig.appName at that moment and is kept in type, which
 * also goes to every adapter. The full list stays in rates, and only the filtered copy is handed
 * on.
 */
package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.AppConfig;
import app.ui.adapter.RatesAdapter;
import net.jalvilio.indgstcalc.model.GSTRates;
import net.logicacademy.indgstcalc.R;

/**
 * Lists the GST rates of the kind AppConfig.appName names ("goods" or "services"), read from
 * assets/rates/KIND.json, narrowed to the rows whose description holds the text typed in the
 * search field.
 */
public class GoodsServicesFragment extends Fragment {
    public ArrayList<GSTRates> rates;
    public RecyclerView ratesList;
    public String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_goods_services, container, false);
        // Read once per view creation; a later change to appName doesn't affect this view.
        type = AppConfig.appName;
        rates = loadRates(getContext(), type);
        ratesList = (RecyclerView) rootView.findViewById(R.id.rates_list);
        ratesList.setLayoutManager(new LinearLayoutManager(getContext()));
        EditText search = (EditText) rootView.findViewById(R.id.rates_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showRates(s.toString());
            }
        });
        // An empty query matches every row, so the full list shows before any typing.
        showRates("");
        return rootView;
    }

    /** Shows the rows whose description holds the query, ignoring case, with the query highlighted. */
    public void showRates(String query) {
        ArrayList<GSTRates> found = new ArrayList<>();
        // Scans the full list each time, so deleting characters widens the results again.
        for (GSTRates rate : rates) {
            // Both sides are lowercased with the default locale; the query goes to the adapter as
            // typed.
            if (rate.getGoods().toLowerCase().contains(query.toLowerCase())) {
                found.add(rate);
            }
        }
        // A new adapter for every change rather than an update to the old one.
        ratesList.setAdapter(new RatesAdapter(getContext(), found, type, query));
    }

    /** Reads the rows of one kind; a row without a cess (every service) gets "". */
    static ArrayList<GSTRates> loadRates(Context context, String kind) {
        ArrayList<GSTRates> list = new ArrayList<>();
        // The path is built from the kind as is, e.g. goods reads rates/goods.json;
        // try-with-resources closes the stream on every path.
        try (InputStream in = context.getAssets().open("rates/" + kind + ".json")) {
            // The whole file is read and decoded as UTF-8 before parsing, and it must hold a JSON
            // array of objects.
            JSONArray rows = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                // getString throws for a missing key, so every row needs every field except cess,
                // which optString turns into an empty string.
                list.add(new GSTRates(row.getString("chapter"), row.getString("code"), row.getString("goods"),
                        row.optString("cess"), row.getString("gst"), row.getString("eff_dt"),
                        row.getString("related_codes")));
            }
        } catch (Exception e) {
            // The files ship with the app, so this is a build fault.
            throw new IllegalStateException(e);
        }
        return list;
    }
}
