/*
 * Builds the tools menu from three parallel resource arrays and opens the tool picked by its row
 * index. onCreateView turns each array position into a Category, gives the list to MenuAdapter and
 * sets itself as the adapter's listener. openCategory then receives a row position and chooses a
 * screen by that same index. The order of the arrays and the cases in the switch must therefore
 * stay matched.
 */
package app.ui.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.adapter.MenuAdapter;
import net.jalvilio.indgstcalc.model.Category;
import net.logicacademy.indgstcalc.R;

/**
 * The menu of tools: one row for each screen that the calculator does not open itself. A tapped
 * row puts its screen into frame_layout on the back stack, so back returns here.
 */
public class MenuFragment extends Fragment implements MenuAdapter.OnMenuItemClickListener {
    /**
     * Kept on the fragment, so it survives while the fragment waits on the back stack and its view
     * is rebuilt.
     */
    public ArrayList<Category> categories = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);

        // Titles, highlights and icons are parallel arrays in the order openCategory uses.
        String[] titles = getResources().getStringArray(R.array.menu_titles);
        String[] highlights = getResources().getStringArray(R.array.menu_highlights);
        // A TypedArray is needed to read drawable ids; getResourceId gives 0 for an entry that is
        // not a resource, and the array must be recycled after use.
        TypedArray icons = getResources().obtainTypedArray(R.array.menu_icons);
        // Cleared because returning from a tool runs onCreateView again on the same instance;
        // without this every row would appear twice.
        categories.clear();
        for (int position = 0; position < titles.length; position++) {
            // Highlights must have at least as many entries as titles, or indexing them throws
            // ArrayIndexOutOfBoundsException.
            categories.add(new Category(titles[position], icons.getResourceId(position, 0), highlights[position]));
        }
        icons.recycle();

        MenuAdapter adapter = new MenuAdapter(getActivity(), categories);
        // The adapter reports taps through this public field.
        adapter.listener = this;
        RecyclerView list = view.findViewById(R.id.menu_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        return view;
    }

    /**
     * Picks the screen for a row position, with a fixed case for each tool outside the calculator
     * pager.
     */
    public void openCategory(View view, int position) {
        Fragment screen;
        switch (position) {
            case 0:
                screen = new ConverterFragment();
                break;
            case 1:
                screen = new CurrencyFragment();
                break;
            case 2:
                screen = new AgeCalculatorFragment();
                break;
            case 9:
                screen = new ItCalculatorFragment();
                break;
            case 10:
                screen = new GoodsFragment();
                break;
            case 11:
                screen = new NewsFragment();
                break;
            case 12:
                screen = new VideoFragment();
                break;
            default:
                // Rows 3 to 8 are the SIP, EMI, FD, RD, RP and gratuity pages of one pager.
                screen = CalculatorFragment.newInstance(position - 3);
                break;
        }
        // A new instance is made on every tap, so a tool's inputs are not kept from one visit to
        // the next.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout, screen).addToBackStack(null).commit();
    }
}
