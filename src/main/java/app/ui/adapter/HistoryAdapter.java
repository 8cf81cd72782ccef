/*
 * Shows saved GST calculation history in a RecyclerView whose rows come from a SQLite table named
 * historyTable. Rows can be swiped away, and a button clears them all. The constructor wires the
 * views, attaches a swipe ItemTouchHelper by writing its fields directly, and sets up the clear
 * button. The static loadHistory rereads every row into the static historyItems list, sorts it
 * newest first, toggles the empty-state text and asks the recycler's adapter to refresh. Because
 * historyItems, historyRecycler and emptyView are static and set in different places, the call
 * order matters: the constructor runs first, an adapter is set on historyRecycler, then
 * loadHistory runs before the recycler asks for an item count.
 */
package app.ui.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import d.x.t;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.logicacademy.indgstcalc.R;

/**
 * Every instance reads the same static historyItems in getItemCount and onBindViewHolder, so all
 * of them show the same rows.
 */
public class HistoryAdapter extends RecyclerView.Adapter {

    /**
     * Holds the rows from the last loadHistory call, newest id first. It stays null until
     * loadHistory first runs, and each reload replaces it with a new list instead of editing it in
     * place.
     */
    public static List<HistoryItem> historyItems;
    /**
     * Set by the constructor and read by loadHistory, which refreshes whatever adapter this
     * recycler holds at that moment.
     */
    public static RecyclerView historyRecycler;
    /**
     * Empty-state text; loadHistory shows it when no rows were read and hides it otherwise.
     */
    public static TextView emptyView;
    /**
     * Filled by the clear button with a copy of historyItems just before every row is deleted from
     * the table.
     */
    public List<HistoryItem> displayedItems;

    /**
     * Context of the view given to the constructor. It is used for toasts, strings and the font
     * asset, and HistoryItemClickListener casts it to MainActivity.
     */
    public final Context context;

    /**
     * Takes the root view that holds the history recycler, the empty-state text and the
     * clear-button layout. It neither sets itself as the recycler's adapter nor loads rows, so
     * both must happen elsewhere before the list can show anything.
     */
    public HistoryAdapter(View view) {
        historyRecycler = view.findViewById(R.id.history_recycler_view);
        historyRecycler.setLayoutManager(new LinearLayoutManager(view.getContext()));

        //add line separator for items in the recyclerView
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                view.getContext(),
                LinearLayoutManager.VERTICAL);
        historyRecycler.addItemDecoration(dividerItemDecoration);

        //clear history button
        LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.history_layout);
        //empty view for the recycler view
        emptyView = view.findViewById(R.id.history_empty_textview);

        //declare clear history button
        final ImageButton clearButton = (ImageButton) buttonLayout.findViewById(R.id.clear_history_button);

        // HistoryViewHolder is an inner class that reads this context to load its font, so it must
        // be set before any holder is created.
        context = view.getContext();
        displayedItems = new ArrayList<>();

        // Drag flags are 0 and swipe flags are LEFT or RIGHT, so a row can be swiped away in
        // either direction but never dragged to reorder.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Moves are never accepted, which matches drag being disabled.
                return false;
            }//ends onMove

            // The adapter position indexes historyItems directly because the list is displayed in
            // that order. The row is deleted from historyTable by its id, then loadHistory
            // rebuilds the whole list from the table instead of removing one item, so the row
            // disappears through notifyDataSetChanged.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                //get the position of the swiped item
                int position = viewHolder.getAdapterPosition();

                //delete the swiped item from the SQLite database
                t.historyDbHelper.getWritableDatabase().delete("historyTable",
                        "id=?",
                        new String[]{String.valueOf(historyItems.get(position).itemId)});

                //update list
                HistoryAdapter.loadHistory();

            }//ends onSwiped
        }; //ends ItemTouchHelper callback

        // The helper is attached below by setting its fields in a fixed order: detach from any
        // previous recycler, record the new recycler, then register on it.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);

        //attach ItemTouchHelper to RecyclerView
        RecyclerView recyclerView = historyRecycler;
        // The recycler this helper is currently attached to, or null if none.
        RecyclerView attachedRecycler = itemTouchHelper.mRecyclerView;
        // Nothing below runs when itemTouchHelper.mRecyclerView already equals historyRecycler.
        if (attachedRecycler != recyclerView) {
            // Detach step: undoes every registration on the old recycler so that it no longer
            // routes drawing or touches to this helper.
            if (attachedRecycler != null) {
                //detach from the previously attached RecyclerView
                attachedRecycler.removeItemDecoration(itemTouchHelper);
                RecyclerView previousRecycler = itemTouchHelper.mRecyclerView;
                RecyclerView.OnItemTouchListener touchListener = itemTouchHelper.mOnItemTouchListener;
                // Removing the touch listener, and clearing it when it is the intercepting one,
                // stops the old recycler from feeding gestures to the helper.
                previousRecycler.mOnItemTouchListeners.remove(touchListener);
                if (previousRecycler.mInterceptingOnItemTouchListener == touchListener) {
                    previousRecycler.mInterceptingOnItemTouchListener = null;
                }
                // The helper also listens for child attach and detach events. That list may be
                // null if no such listener was ever added.
                List<RecyclerView.OnChildAttachStateChangeListener> attachStateListeners = itemTouchHelper.mRecyclerView.mOnChildAttachStateListeners;
                if (attachStateListeners != null) {
                    attachStateListeners.remove(itemTouchHelper);
                }
                // Each pending recover animation (a swiped row sliding back) is cancelled, and its
                // view is reset through the callback's clearView, before the list is emptied.
                for (int i = itemTouchHelper.mRecoverAnimations.size() - 1; i >= 0; i--) {
                    ItemTouchHelper.RecoverAnimation recoverAnimation = itemTouchHelper.mRecoverAnimations.get(0);
                    recoverAnimation.mValueAnimator.cancel();
                    itemTouchHelper.mCallback.clearView(itemTouchHelper.mRecyclerView, recoverAnimation.mViewHolder);
                }
                itemTouchHelper.mRecoverAnimations.clear();
                // No row stays selected and no pointer stays tracked, so a later gesture starts
                // fresh.
                itemTouchHelper.mSelected = null;
                itemTouchHelper.mActivePointerId = -1;
                // The velocity tracker is recycled and dropped so it is not carried over to
                // another recycler.
                VelocityTracker velocityTracker = itemTouchHelper.mVelocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    itemTouchHelper.mVelocityTracker = null;
                }
                // Turning off long-press reaction stops the old gesture listener from acting after
                // detach.
                ItemTouchHelper.ItemTouchHelperGestureListener gestureListener = itemTouchHelper.mItemTouchHelperGestureListener;
                if (gestureListener != null) {
                    gestureListener.mShouldReactToLongPress = false;
                    itemTouchHelper.mItemTouchHelperGestureListener = null;
                }
                if (itemTouchHelper.mGestureDetector != null) {
                    itemTouchHelper.mGestureDetector = null;
                }
            }
            // mRecyclerView is assigned before the block below, which reads the RecyclerView back through it.
            itemTouchHelper.mRecyclerView = recyclerView;
            // Attach step; it is skipped when the target recycler is null.
            if (recyclerView != null) {
                //read swipe thresholds and touch slop, then register the helper's listeners
                Resources resources = recyclerView.getResources();
                // The swipe escape velocity and the maximum swipe velocity come from the
                // recyclerview library's dimension resources, so the fling thresholds scale with
                // screen density.
                itemTouchHelper.mSwipeEscapeVelocity = resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_velocity);
                itemTouchHelper.mMaxSwipeVelocity = resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_max_velocity);
                // Touch slop is scaled for the device, and movement below it is not treated as a
                // swipe.
                itemTouchHelper.mSlop = ViewConfiguration.get(itemTouchHelper.mRecyclerView.getContext()).getScaledTouchSlop();
                // Registering the helper as an item decoration lets it draw the row while it is
                // being swiped.
                itemTouchHelper.mRecyclerView.addItemDecoration(itemTouchHelper);
                RecyclerView attached = itemTouchHelper.mRecyclerView;
                RecyclerView.OnItemTouchListener touchListener = itemTouchHelper.mOnItemTouchListener;
                // The touch listener lets the helper see touch events on the recycler before the
                // child views do.
                attached.mOnItemTouchListeners.add(touchListener);
                RecyclerView listenerOwner = itemTouchHelper.mRecyclerView;
                // The recycler's attach-state listener list is created lazily, so it may still be
                // null here.
                if (listenerOwner.mOnChildAttachStateListeners == null) {
                    listenerOwner.mOnChildAttachStateListeners = new ArrayList<>();
                }
                listenerOwner.mOnChildAttachStateListeners.add(itemTouchHelper);
                // A new gesture listener and detector are built against the new recycler's context
                // for long-press handling.
                itemTouchHelper.mItemTouchHelperGestureListener = itemTouchHelper.new ItemTouchHelperGestureListener();
                itemTouchHelper.mGestureDetector = new GestureDetectorCompat(itemTouchHelper.mRecyclerView.getContext(), itemTouchHelper.mItemTouchHelperGestureListener);
            }
        }

        //set onClick listener for "Clear History" button
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no rows, only a toast is shown: the button stays visible and nothing is
                // deleted.
                if (historyItems.size() == 0) {
                    //no items in history
                    Toast noItemToast = Toast.makeText(context, R.string.toast_no_items, Toast.LENGTH_SHORT);
                    View toastLayout = noItemToast.getView();
                    noItemToast.show();
                } else {
                    //copy items from 'historyItems' to 'displayedItems'
                    displayedItems.clear();
                    displayedItems.addAll(historyItems);

                    //hide the clear button
                    ObjectAnimator flipIn = ObjectAnimator.ofFloat(clearButton, "rotationX", 0f, 90f);
                    flipIn.setDuration(100);
                    flipIn.start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clearButton.setVisibility(View.GONE);
                        }//ends run()
                    }, 100);//ends new Handler()

                    //display toast indicating the items were deleted
                    String noOfItemsStr;
                    // The count is read before the table is cleared, so it still matches the rows
                    // being removed. One row picks the singular string; for example, 3 rows
                    // produce "3" followed by the plural string.
                    if (historyItems.size() == 1) {
                        noOfItemsStr = context.getString(R.string.toast_item_deleted);
                    } else
                        noOfItemsStr = context.getString(R.string.toast_items_deleted);
                    Toast deleteConfirmationToast = Toast.makeText(context,
                            historyItems.size() + noOfItemsStr,
                            Toast.LENGTH_SHORT
                    );//ends toast initialization

                    deleteConfirmationToast.show();

                    //delete items from the database
                    t.historyDbHelper.getWritableDatabase().delete("historyTable", null, null);

                    //call method to refresh contents
                    HistoryAdapter.loadHistory();
                }
            }//ends onClick(View)
        });
    }

    //Method that repopulates the RecyclerView with updated data from the database
    public static void loadHistory() {
        // Starts from a fresh empty list each time, so rows deleted from the table vanish from the
        // display.
        historyItems = new ArrayList<>();

        //open the database in READ mode so we can fetch the data to be presented in the RecyclerView
        SQLiteDatabase sqLiteDatabase = t.historyDbHelper.getReadableDatabase();
        // Reads all columns of all rows in the order the table returns them; sorting happens after
        // reading.
        Cursor cursor = sqLiteDatabase.query("historyTable", null, null, null, null, null, null);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String in = cursor.getString(cursor.getColumnIndex("input"));
            String out = cursor.getString(cursor.getColumnIndex("output"));
            String gstAmt = cursor.getString(cursor.getColumnIndex("gstamt"));
            String gst = cursor.getString(cursor.getColumnIndex("gst"));
            String cgst = cursor.getString(cursor.getColumnIndex("cgst"));
            String sgst = cursor.getString(cursor.getColumnIndex("sgst"));
            String kfc = cursor.getString(cursor.getColumnIndex("kfc"));
            // gstAmt is passed before out to match the parameter order of HistoryItem's
            // constructor.
            historyItems.add(new HistoryItem(id, in, gstAmt, out, gst, cgst, sgst, kfc));
        }

        // The cursor and database are closed before sorting, because every row is now held in
        // memory.
        cursor.close();
        sqLiteDatabase.close();
        //sort 'historyItems' by newest
        Collections.sort(historyItems, new Comparator() {
            @Override
            public int compare(Object obj1, Object obj2) {
                int id1 = ((HistoryItem) obj1).itemId;
                int id2 = ((HistoryItem) obj2).itemId;
                // Sorts by id in descending order, so the newest row comes first; for example, ids
                // 3, 7, 5 become 7, 5, 3. Comparing with > and < instead of subtracting cannot
                // overflow int.
                return (id1 > id2) ? -1 : (id1 < id2) ? 1 : 0;
            }//ends Compare(Object, Object)
        }); //ends Collections.sort()

        if (historyItems.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else
            emptyView.setVisibility(View.GONE);

        // Refreshes whatever adapter was set on historyRecycler; that adapter must be non-null
        // when this runs.
        historyRecycler.getAdapter().notifyDataSetChanged();
    }

    /*
    ViewHolder class to set the texts to the view.
    */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * amountLabel and totalLabel are fixed captions that are given the font but never set by
         * onBindViewHolder.
         */
        public TextView inputView, outputView, gstAmountView, gstView, cgstView, sgstView, kfcView, kfcAmountView, amountLabel, totalLabel;

        //constructor for the ViewHolder to set event listeners
        public HistoryViewHolder(View itemView) {
            super(itemView);

            inputView = (TextView) itemView.findViewById(R.id.history_input);
            gstAmountView = (TextView) itemView.findViewById(R.id.history_gstamt);
            kfcAmountView = (TextView)itemView.findViewById(R.id.history_kfcamt);
            outputView = (TextView) itemView.findViewById(R.id.history_output);
            gstView = (TextView) itemView.findViewById(R.id.history_gst);
            cgstView = (TextView) itemView.findViewById(R.id.history_cgst);
            sgstView = (TextView) itemView.findViewById(R.id.history_sgst);
            kfcView = (TextView)itemView.findViewById(R.id.history_kfc);
            // The whole row is the clickable area, and its listener reads back the texts this
            // holder displays.
            LinearLayout rowLayout = (LinearLayout) itemView.findViewById(R.id.viewholder_history);
            amountLabel = (TextView) itemView.findViewById(R.id.label_amt);
            totalLabel = (TextView) itemView.findViewById(R.id.label_total);

            // Font loading is best effort: if the asset cannot be read, the exception is swallowed
            // and the views keep their default typeface.
            try {
                String customFont = "fonts/roboto_light.ttf";//Path to the font

                //Get assets
                AssetManager assetManager = context.getAssets();

                //Set typeface
                Typeface typeface = Typeface.createFromAsset(assetManager, customFont);

                //Set type face for each TextView
                inputView.setTypeface(typeface);
                gstAmountView.setTypeface(typeface);
                outputView.setTypeface(typeface);
                gstView.setTypeface(typeface);
                cgstView.setTypeface(typeface);
                sgstView.setTypeface(typeface);
                amountLabel.setTypeface(typeface);
                totalLabel.setTypeface(typeface);
                kfcView.setTypeface(typeface);
                kfcAmountView.setTypeface(typeface);
            } catch (Exception e) {
                //exception: custom font not found
            }

            //click listener for each RecyclerView item
            rowLayout.setOnClickListener(new HistoryItemClickListener(this, HistoryAdapter.this));
        }
    }

    @Override
    public int getItemCount() {
        // Reads the static list, so loadHistory must have run at least once before the recycler
        // asks for a count.
        return historyItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder creates no other holder type.
        HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;

        HistoryItem item = historyItems.get(position);
        // Size 20 is in scaled pixels, the unit setTextSize(float) uses, and it is set again on
        // every bind.
        historyViewHolder.inputView.setTextSize(20);
        historyViewHolder.inputView.setText(item.input);
        historyViewHolder.kfcAmountView.setTextSize(20);
        historyViewHolder.kfcAmountView.setText(item.kfc);
        historyViewHolder.gstAmountView.setTextSize(20);
        historyViewHolder.gstAmountView.setText(item.gstAmount);
        historyViewHolder.outputView.setTextSize(20);
        historyViewHolder.outputView.setText(item.output);
        historyViewHolder.cgstView.setTextSize(20);
        historyViewHolder.cgstView.setText(item.cgst);
        historyViewHolder.sgstView.setTextSize(20);
        historyViewHolder.sgstView.setText(item.sgst);
        // The GST label shows the gst and kfc values added together as one rate. For a
        // whole-number sum of 19, double concatenation prints "GST [19.0%]". The KFC label shows
        // the stored kfc string unchanged.
        double gst = t.parseDouble(item.gst);
        double kfc = t.parseDouble(item.kfc);
        double total = kfc + gst;
        historyViewHolder.gstView.setText("GST [" + total + "%]");
        historyViewHolder.kfcView.setText("KFC [" + item.kfc + "%]");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        //inflate viewholder_history layout
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_history, parent, false);

        return new HistoryViewHolder(view);
    }

    //Wrapper class for each history item
    public static class HistoryItem {
        /**
         * itemId comes from the table's id column; it is used both to sort newest first and to
         * delete a single row on swipe.
         */
        public int itemId;
        public String input, gstAmount, output, gst, cgst, sgst, kfc;

        /**
         * All values are kept as the strings read from the table; only itemId is numeric.
         */
        public HistoryItem(int itemId, String input, String gstAmount, String output, String gst, String cgst, String sgst, String kfc) {
            this.itemId = itemId;
            this.input = input;
            this.gstAmount = gstAmount;
            this.output = output;
            this.gst = gst;
            this.cgst = cgst;
            this.sgst = sgst;
            this.kfc = kfc;
        }
    }
}
