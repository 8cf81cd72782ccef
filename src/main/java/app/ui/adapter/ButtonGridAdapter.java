package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.units.UnitCatalog;

import net.logicacademy.indgstcalc.R;

/**
 * ButtonGridAdapter is a custom adapter for displaying a grid of unit/conversion buttons.
 * It handles text and icon display per item.
 */
public class ButtonGridAdapter extends ArrayAdapter<Integer> {

    // Array of button types (each Integer is a unit ID)
    public Integer[] items;

    // Helper class to access unit details like image and label
    public UnitCatalog buttonRegistry;

    // Inflater used to render each grid item
    public LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Context for accessing resources
    public Context context;

    // Tracks which item is currently "selected" — used for visually highlighting selection
    public int selectedIndex;

    /**
     * Constructor that initializes the adapter and registry for the unit buttons.
     *
     * @param context Activity or fragment context
     * @param items   List of unit IDs for each button
     */
    public ButtonGridAdapter(Context context, Integer[] items) {
        // super must run first. The inflater field initializer calls getContext(), and field
        // initializers run only after the ArrayAdapter constructor has stored the context.
        super(context, R.layout.single_item, items);
        this.items = items;

        // Get the single instance of the unit catalog (used as a registry to get unit metadata)
        if(UnitCatalog.instance == null){
            // The catalog is created on the first construction and reused by every later adapter.
            UnitCatalog.instance = new UnitCatalog();
        }
        buttonRegistry = UnitCatalog.instance;
        this.context = context;
    }

    /**
     * Creates or reuses a grid item view based on position.
     * Also handles styling for selected items.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflate the view if it's not already cached
        if (convertView == null) {
            // attachToRoot is false because the grid attaches the returned view itself.
            convertView = inflater.inflate(R.layout.single_item, parent, false);

            holder = new ViewHolder();
            holder.labelView = (TextView) convertView.findViewById(R.id.textView);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll);

            convertView.setTag(holder); // Cache the views
        } else {
            // Reuse cached views for better performance
            holder = (ViewHolder) convertView.getTag();
        }

        // Populate text and image based on unit type
        String baseLabel = context.getString(buttonRegistry.getConversion(items[position]).getLabelResource());
        holder.labelView.setText(baseLabel);
        // items[position] must be a unit ID that the catalog knows. It is looked up once for the
        // label and again for the image.
        holder.imageView.setImageResource(buttonRegistry.getConversion(items[position]).getImageResource());

        // Highlight the selected button
        int selectedItemColor = R.color.pad_button_equal;
        // selectedIndex defaults to 0, so the first button is highlighted until another index is
        // set. An out-of-range value leaves every button grey.
        int colorOptions = selectedIndex == position ? selectedItemColor : R.color.colorNewGrey;
        // The background is set on every bind, so a recycled view that was once selected does not
        // keep the highlight.
        holder.container.setBackgroundColor(context.getResources().getColor(colorOptions));

        return convertView;
    }

    /**
     * ViewHolder pattern improves performance by caching subviews.
     */
    public static class ViewHolder {
        public TextView labelView;
        public ImageView imageView;
        public LinearLayout container;
    }

}//ends ButtonGridAdapter
