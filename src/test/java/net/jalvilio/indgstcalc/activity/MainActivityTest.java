/*
 * Checks navigation in MainActivity through Screens: the calculator at start, the three bottom bar
 * items, every tools menu row followed by back, a recreated activity, and the screen views
 * reported to the tracker. The calculator is recognised by its adFreeRL view and the menu by
 * menu_list, so each check is a lookup on the top screen after an idle.
 */
package net.jalvilio.indgstcalc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalvilio.indgstcalc.Screens;
import net.jalvilio.indgstcalc.app.AppController;
import net.logicacademy.indgstcalc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTheCalculatorKeypad() {
        View calculator = Screens.shown(Screens.start());
        // isShown also requires every parent to be visible, so these keys must be on screen, not
        // only inflated.
        for (int key : new int[]{R.id.zero, R.id.one, R.id.nine, R.id.plus, R.id.equal, R.id.ac, R.id.addgst18, R.id.subgst18}) {
            assertTrue(calculator.findViewById(key).isShown());
        }
    }

    @Test
    public void eachBottomItemShowsItsScreen() {
        MainActivity activity = Screens.start();
        assertNotNull(Screens.shown(activity).findViewById(R.id.adFreeRL));
        activity.bottomNavigation.setSelectedItemId(R.id.nav_menu);
        Screens.idle();
        assertNotNull(Screens.shown(activity).findViewById(R.id.menu_list));
        activity.bottomNavigation.setSelectedItemId(R.id.nav_settings);
        Screens.idle();
        // Settings is a separate activity, so the check is the started intent, not a screen in the
        // frame.
        assertEquals(SettingsActivity.class.getName(), Screens.started().getComponent().getClassName());
        // Home from a tool; back then leaves, with no menu left under the calculator.
        Screens.openTool(activity, Screens.CURRENCY);
        activity.bottomNavigation.setSelectedItemId(R.id.gst_home);
        Screens.idle();
        assertNotNull(Screens.shown(activity).findViewById(R.id.adFreeRL));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachMenuRowOpensItsToolAndBackReturns() {
        // A view that only the row's screen has.
        int pager = R.id.tab_layout;
        // Indexed by the row constants, 0 for the converter through 12 for videos; rows 3 to 8 all
        // expect the pager's tab layout.
        int[] tools = {R.id.horizontal_list, R.id.currencyAmount, R.id.editTextDateStart,
                pager, pager, pager, pager, pager, pager,
                R.id.spinnerYear, R.id.frame_layout_gst, R.id.news_list, R.id.list};
        MainActivity activity = Screens.start();
        for (int row = Screens.CONVERTER; row <= Screens.VIDEOS; row++) {
            View tool = Screens.openTool(activity, row);
            assertNotNull("row " + row, tool.findViewById(tools[row]));
            if (tools[row] == pager) {
                // SIP, EMI, FD, RD, RP and gratuity are the pages of one pager, opened at the row's page.
                assertEquals(row - Screens.SIP, Screens.page(tool.findViewById(R.id.container)));
            }
            // Back from each tool has to stop at the menu, not go past it to the calculator.
            activity.onBackPressed();
            Screens.idle();
            assertNotNull("back " + row, Screens.shown(activity).findViewById(R.id.menu_list));
        }
    }

    @Test
    public void aRecreatedActivityShowsItsToolAgainAndBackReturnsToTheMenu() {
        // Each pair is a row and a field its screen shows: the converter's input and the SIP
        // page's amount.
        int[][] rowsAndFields = {{Screens.CONVERTER, R.id.input}, {Screens.SIP, R.id.amount}};
        for (int[] rowAndField : rowsAndFields) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            Screens.idle();
            Screens.openTool(controller.get(), rowAndField[0]);
            // recreate destroys the activity and builds a new one from saved state, so get()
            // returns a different object afterwards.
            controller.recreate();
            Screens.idle();
            assertTrue(Screens.shown(controller.get()).findViewById(rowAndField[1]).isShown());
            controller.get().onBackPressed();
            Screens.idle();
            assertNotNull(Screens.shown(controller.get()).findViewById(R.id.menu_list));
        }
    }

    @Test
    public void screensReportTheirViewsToTheTracker() {
        MainActivity activity = Screens.start();
        Screens.openTool(activity, Screens.RATES);
        List<String> hits = new ArrayList<>();
        // Each hit is summarised as its "&t" value and its "&cd" value joined by a space.
        for (Map<String, String> hit : AppController.getInstance().getTracker().hits) hits.add(hit.get("&t") + " " + hit.get("&cd"));
        // Exactly two hits, for the calculator at start and for the rates tool; opening the menu
        // in between records none.
        assertEquals(List.of("screenview GSTCalculatorFragment", "screenview GSTRatesFragment"), hits);
    }
}
