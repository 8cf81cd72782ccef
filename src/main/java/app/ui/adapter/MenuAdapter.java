/*
 * Lists menu categories in a RecyclerView, one card per Category, where one fixed position may be
 * drawn with an ad layout instead. The constructor decides once, through AdHelper.shouldShowAd,
 * whether that ad row is enabled. getItemViewType, onCreateViewHolder and onBindViewHolder use the
 * same test (position equals adPosition and adLoaded) to choose the layout and holder type. Clicks
 * on either holder type are forwarded to the listener, cast to MenuFragment, together with the
 * item's adapter position.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.ui.fragment.MenuFragment;
import app.units.AdHelper;

import java.util.ArrayList;

import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.model.Category;

public class MenuAdapter extends RecyclerView.Adapter {

    /**
     * Declares no methods; the listener is only used by casting it to MenuFragment, so any other
     * implementation fails at click time.
     */
    public interface OnMenuItemClickListener {

    } //ends OnMenuItemClickListener

    //class fields
    public OnMenuItemClickListener listener;
    public ArrayList<Category> categories;
    public LayoutInflater inflater;
    public AdHelper adHelper;
    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    public int typeMenu = 0;
    public int typeAd = 1;
    /**
     * Only this position can become an ad, so an ad appears only when there are at least 100
     * categories. It takes that category's slot instead of adding an extra row.
     */
    public int adPosition = 99;
    /**
     * Fixed in the constructor, so later changes in ad eligibility are not picked up by this
     * adapter.
     */
    public boolean adLoaded;

    //constructor
    public MenuAdapter(Context context, ArrayList<Category> categoryList) {
        this.inflater = LayoutInflater.from(context);
        this.categories = categoryList;
        adHelper = new AdHelper(context);
        adLoaded = adHelper.shouldShowAd(context);
    } //ends constructor

    @Override
    public int getItemCount() {
        // The count equals the number of categories, with the ad row included in it.
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == adPosition && adLoaded){
            return typeAd;
        } else {
            return typeMenu;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //first, get the current item to be presented
        if (!(position == adPosition && adLoaded)){
            MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
            menuViewHolder.descriptionView.setText(categories.get(position).getDescription());
            menuViewHolder.imageView.setImageResource(categories.get(position).getImage());
            menuViewHolder.highlighterView.setText(categories.get(position).getHighlighter());
        } else {
            // The ad row still shows the image and description of the category at this position,
            // and forces both text views visible.
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            adViewHolder.descriptionView.setVisibility(View.VISIBLE);
            adViewHolder.highlighterView.setVisibility(View.VISIBLE);
            adViewHolder.imageView.setImageResource(categories.get(position).getImage());
            adViewHolder.descriptionView.setText(categories.get(position).getDescription());
        }
    }//ends onBindViewHolder(RecyclerView.ViewHolder, int)


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //first we need to determine if the ad is rendered or not
        View view;
        if (viewType == typeAd){
            view = inflater.inflate(R.layout.ad_view_menu_frag, parent, false);
            // The minimum height is AppConfig.pendingCount divided by 5 using integer division;
            // for example, 1003 gives 200 pixels. Menu cards below use the same height.
            view.setMinimumHeight(AppConfig.pendingCount / 5);
            return new AdViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.card_view_list, parent, false);
            view.setMinimumHeight(AppConfig.pendingCount / 5);
            return new MenuAdapter.MenuViewHolder(view);
        }
    }//ends onCreateViewHolderMenu(ViewGroup, int)

    //MenuViewHolder class starts here
    public class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView descriptionView;
        public TextView highlighterView;
        public ImageView imageView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            descriptionView = (TextView) itemView.findViewById(R.id.desc);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            highlighterView = (TextView) itemView.findViewById(R.id.highlighter_text);

            // The whole card responds to clicks.
            itemView.setOnClickListener(this);
        }//ends MenuViewHolder constructor

        @Override
        public void onClick(View view) {
            // Clicks are ignored while listener is null. Otherwise the listener is cast to
            // MenuFragment and given the clicked view and the current adapter position.
            if (listener != null) {
                int position = getAdapterPosition(); //gets item position
                ((MenuFragment) listener).openCategory(view, position);
            }
        }//ends onClick(View)
    } //ends MenuViewHolder

    //AdViewHolder class starts here
    public class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView descriptionView, highlighterView;
        public ImageView imageView;

        public AdViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            descriptionView = (TextView) itemView.findViewById(R.id.desc);
            highlighterView = (TextView) itemView.findViewById(R.id.highlighter_text);

            // On an ad row only the image responds to clicks, unlike menu cards, where the whole
            // item does.
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                int position = getAdapterPosition(); //gets item position
                ((MenuFragment) listener).openCategory(view, position);
            }
        }//ends onClick(View)
    } //ends AdViewHolder

} //ends MenuAdapter class
