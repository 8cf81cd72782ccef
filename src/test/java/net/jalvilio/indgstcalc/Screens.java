/*
 * Starts MainActivity under Robolectric and drives it through its real views: the bottom bar, the
 * tools menu rows and single taps. Every action ends with idle, which runs the paused main looper,
 * so the next lookup sees the finished layout and fragment transaction. A screen is found as the
 * top child of the main frame. Activity starts, share choosers included, are taken one at a time
 * from the application shadow's queue.
 */
package net.jalvilio.indgstcalc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

import androidx.fragment.app.FragmentActivity;

import net.jalvilio.indgstcalc.activity.MainActivity;
import net.logicacademy.indgstcalc.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app as a user does, for the tests: starts it, opens the tools from the menu, taps views
 * and reads what was shared.
 */
public final class Screens {
    /** Menu rows, in the order the tools menu shows them. */
    public static final int CONVERTER = 0, CURRENCY = 1, DATES = 2, SIP = 3, EMI = 4, FD = 5, RD = 6,
            RP = 7, GRATUITY = 8, INCOME_TAX = 9, RATES = 10, NEWS = 11, VIDEOS = 12;

    public static MainActivity start() {
        // setup runs create, start, resume and visible; idle then lets the first fragment
        // transaction and layout finish.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Runs what is waiting on the main thread: layout passes, posted work, delivered results. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread run until what the app fetches off it has arrived, within ten seconds. */
    public static boolean until(BooleanSupplier arrived) {
        // At most 500 rounds of a 20 ms sleep and an idle, about ten seconds in all; background
        // work reaches the views only by posting to the main looper, which runs only when idle
        // does.
        for (int i = 0; i < 500 && !arrived.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling rather than ending the wait early.
                Thread.currentThread().interrupt();
            }
            idle();
        }
        // A final check, so a condition met during the last idle still counts.
        return arrived.getAsBoolean();
    }

    /** The screen shown in the main frame: its newest view, on top of any others. */
    public static View shown(FragmentActivity activity) {
        ViewGroup frame = activity.findViewById(R.id.frame_layout);
        // A fragment added over others is a later child of the frame, so the last child is the one
        // in view.
        return frame.getChildAt(frame.getChildCount() - 1);
    }

    /** The position of the page that a pager shows: its one visible page frame. */
    public static int page(ViewGroup pager) {
        int i = 0;
        while (pager.getChildAt(i).getVisibility() != View.VISIBLE) i++;
        return i;
    }

    /** Opens the tools menu from the bottom bar, taps the given row and returns its screen. */
    public static View openTool(MainActivity activity, int row) {
        activity.bottomNavigation.setSelectedItemId(R.id.nav_menu);
        idle();
        // The menu list's first child holds one view per row, in the order of the row constants
        // above.
        ViewGroup rows = (ViewGroup) ((ViewGroup) shown(activity).findViewById(R.id.menu_list)).getChildAt(0);
        rows.getChildAt(row).performClick();
        idle();
        return shown(activity);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** The next activity the app started, or null. */
    public static Intent started() {
        // Each call removes the intent it returns from the queue, so a second call gives the next
        // start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text of the next share chooser the app started. */
    public static String sharedText() {
        Intent chooser = started();
        // The app wraps its send intent in a chooser, so the text is read from the wrapped intent;
        // the call fails if no chooser was started.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
