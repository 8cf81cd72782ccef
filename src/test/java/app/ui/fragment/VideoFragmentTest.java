/*
 * Checks the videos tool against files served from a temporary folder: a list of ids under
 * storage/videos and one JSON file per id with its title and length. The first test follows the
 * loading dialog until every card has its title, then taps play and share on the cards. The other
 * tests cover a server that is not listening and a device with no active network. Started
 * activities and shares are read back through Screens, and any server is stopped after each test.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import net.jalvilio.indgstcalc.Screens;
import net.jalvilio.indgstcalc.activity.MainActivity;
import net.logicacademy.indgstcalc.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.LocalFileServer;

/** The videos screen: the list through storage and Volley, the details, and the offline dialog. */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    LocalFileServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    void write(String path, String text) throws Exception {
        File file = new File(folder.getRoot(), path);
        // Creates folders such as storage/videos and videos before the file is written.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    static ViewGroup rows(View videos) {
        // The list view's first child holds the cards, one child per video.
        return (ViewGroup) ((ViewGroup) videos.findViewById(R.id.list)).getChildAt(0);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCardsWithTitlesPlaysAndSharesAndSaysWhenNoPlayerIsThere() throws Exception {
        write("storage/videos/videos.txt", "[\"aaa\", \"bbb\", \"ccc\"]");
        for (String id : new String[]{"aaa", "bbb", "ccc"}) {
            // The title is "Video " plus the id, and the length ends in the id's length, so every
            // card reads "4:03".
            write("videos/" + id + ".json", "{\"title\": \"Video " + id + "\", \"length\": \"4:0" + id.length() + "\"}");
        }
        server = LocalFileServer.start(folder.getRoot(), 8642);
        MainActivity activity = Screens.start();
        View videos = Screens.openTool(activity, Screens.VIDEOS);
        // Taken right after the tool opens, so the newest dialog is the loading one, before any
        // reply is handled.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Cards can appear before their details arrive, so the wait is for three cards whose
        // titles are all filled; only then must the dialog be closed.
        assertTrue(Screens.until(() -> rows(videos).getChildCount() == 3 && !text(rows(videos).getChildAt(0), R.id.youtube_title).isEmpty()
                && !text(rows(videos).getChildAt(1), R.id.youtube_title).isEmpty() && !text(rows(videos).getChildAt(2), R.id.youtube_title).isEmpty()));
        assertFalse(loading.isShowing());
        View second = rows(videos).getChildAt(1);
        assertEquals("Video bbb", text(second, R.id.youtube_title));
        assertEquals("4:03", text(second, R.id.video_length));

        Screens.click(rows(videos).getChildAt(0), R.id.btnYoutube_player);
        // The play intent names the standalone player action and carries the tapped card's id,
        // "aaa" for the first card.
        Intent play = Screens.started();
        assertEquals("com.google.android.youtube.api.StandalonePlayerActivity.START", play.getAction());
        assertEquals("aaa", play.getStringExtra("video_id"));
        Screens.click(second, R.id.fab);
        assertTrue(Screens.sharedText().startsWith("Watch \"Video bbb\""));

        // From here Robolectric refuses to start an activity that nothing resolves, so the same
        // tap on the second card must end in the missing-player toast instead of a started intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Screens.click(second, R.id.btnYoutube_player);
        assertEquals(activity.getString(R.string.video_player_missing), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stoppedServerClosesTheDialogWithTheError() throws Exception {
        // No server is started, so the fetch fails; the error toast must appear and the dialog
        // must close.
        MainActivity activity = Screens.start();
        Screens.openTool(activity, Screens.VIDEOS);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(ShadowDialog.getShownDialogs().contains(loading));
        assertTrue(Screens.until(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(activity.getString(R.string.videos_error), ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());
    }

    @Test
    public void withoutNetworkTheDialogRetriesAndGoesBackToTheCalculator() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the tool show the offline dialog instead of loading
        // anything.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = Screens.start();
        Screens.openTool(activity, Screens.VIDEOS);
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Connection Required", shadowOf(offline).getTitle().toString());

        // The negative button retries: the check runs again and a new dialog replaces the first.
        offline.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(offline, again);
        assertTrue(again.isShowing());

        // The positive button gives up and returns to the calculator, recognised by its adFreeRL
        // view.
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertNotNull(Screens.shown(activity).findViewById(R.id.adFreeRL));
    }
}
