/*
 * Adapts a list of Unit objects for an adapter view, showing each unit's label string resource.
 * The closed view reuses single_unit_item rows through a holder kept in the view tag. The dropdown
 * view starts from ArrayAdapter's own row and then overwrites its text with the same label.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.model.Unit;

public class UnitAdapter extends ArrayAdapter<Unit> {

    public LayoutInflater inflater;
    public Context context;
    public List<Unit> units;

    public UnitAdapter(Context _context,List<Unit> data) {
        super(_context, R.layout.single_unit_item,data);

        units = data;
        context = _context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter's getView, not the override below, builds this row with the item's toString
        // text; the label replaces it next.
        TextView view = (TextView) super.getView(position,convertView,parent);

        if(view == null)
            view = new TextView(context);

        view.setText(context.getString(units.get(position).getLabelResource()));

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnitViewHolder holder;

        // Inflation and findViewById run only for new rows; a recycled row gets its holder back
        // from the tag set here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.single_unit_item, parent,
                    false);
            holder = new UnitViewHolder();

            holder.label = (TextView) convertView.findViewById(R.id.textView);

            convertView.setTag(holder);
        } else {
            holder = (UnitViewHolder) convertView.getTag();
        }

        // getLabelResource must return a valid string resource id, or getString throws.
        holder.label.setText(context.getString(units.get(position).getLabelResource()));

        return convertView;
    }

    public static class UnitViewHolder {
        public TextView label;
    }

}
