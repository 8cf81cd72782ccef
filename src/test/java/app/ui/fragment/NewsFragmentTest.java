/*
 * Checks the news tool end to end: each test writes a JSON feed into a temporary folder, serves it
 * over a local file server, starts the app and opens News from the tools menu. The list fills off
 * the main thread, so every check first waits with Screens.until for the rows or the message to
 * appear. The long item is cut to a "Read More" excerpt only under real text measurement, which is
 * why the class runs with native graphics. A server started by serve is stopped after each test.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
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
import org.robolectric.annotation.GraphicsMode;

import server.LocalFileServer;

/** The news screen against the local file server; real text layout for the "Read More" cut. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsFragmentTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    LocalFileServer server;

    /**
     * Forty-two characters repeated twenty times, 840 in all, so the list row has to cut it while
     * the single view shows it whole.
     */
    static final String LONG = "GST returns are now due on the twentieth. ".repeat(20);

    @After
    public void stop() {
        // Null when a test never served a feed, as in the first run of the no-server test.
        if (server != null) server.stop();
    }

    void serve(String feed) throws Exception {
        // The feed is written as news.json at the served root and overwrites any earlier file
        // there.
        Files.writeString(new File(folder.getRoot(), "news.json").toPath(), feed);
        // A fixed port, so the app has to fetch from that same port; the handle is kept so stop
        // can end it.
        server = LocalFileServer.start(folder.getRoot(), 8642);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static ListView list(View news) {
        return news.findViewById(R.id.news_list);
    }

    @Test
    public void listsNewsOpensOneInFullSharesItAndGoesBack() throws Exception {
        // Two items: the first has the long text and a source, the second has an empty source and
        // status.
        serve("[{\"title\":\"Rates cut\",\"news\":\"" + LONG + "\",\"source\":\"PIB\",\"status\":\"new\",\"uid\":\"1\"},"
                + "{\"title\":\"New forms\",\"news\":\"Two new forms.\",\"source\":\"\",\"status\":\"\",\"uid\":\"2\"}]");
        MainActivity activity = Screens.start();
        View news = Screens.openTool(activity, Screens.NEWS);
        assertTrue(Screens.until(() -> list(news).getChildCount() == 2));
        View first = list(news).getChildAt(0), second = list(news).getChildAt(1);
        // An empty source leaves the source line blank, while a set one is shown with the "Source:
        // " prefix.
        assertEquals("New forms", text(second, R.id.output_news_title));
        assertEquals("", text(second, R.id.output_source));
        assertEquals("Source: PIB", text(first, R.id.output_source));
        assertTrue(text(first, R.id.output_news).endsWith("... Read More"));

        // Tapping the excerpt swaps in the single-item screen, which shows all 840 characters.
        Screens.click(first, R.id.output_news);
        View single = Screens.shown(activity);
        assertEquals(LONG, text(single, R.id.output_news));
        Screens.click(single, R.id.share);
        // Both share buttons put the title, a blank line and then the text into the message;
        // sharedText consumes one started chooser per call, so each check sees only its own tap.
        assertTrue(Screens.sharedText().startsWith("Rates cut\n\n"));
        Screens.click(single, R.id.share1);
        assertTrue(Screens.sharedText().startsWith("Rates cut\n\n"));

        Screens.click(single, R.id.back_button);
        View back = Screens.shown(activity);
        // Going back builds a fresh list view, so its rows are awaited again.
        assertTrue(Screens.until(() -> list(back).getChildCount() == 2));
    }

    @Test
    public void sharesNewsOfOneOrThreeLinesWhole() throws Exception {
        serve("[{\"title\":\"A\",\"news\":\"Two new forms.\",\"source\":\"\",\"status\":\"\",\"uid\":\"1\"},"
                + "{\"title\":\"B\",\"news\":\"One\\nTwo\\nThree\",\"source\":\"\",\"status\":\"\",\"uid\":\"2\"}]");
        String[] texts = {"Two new forms.", "One\nTwo\nThree"};
        MainActivity activity = Screens.start();
        for (int row = 0; row < 2; row++) {
            // Short or multi-line text is shared whole, with three dots and blank lines around it;
            // for row 1 the expected excerpt is "\n\nOne\nTwo\nThree...\n\n".
            String excerpt = "\n\n" + texts[row] + "...\n\n";
            // The tool is reopened from the menu on each pass, because the previous pass ended on
            // the single-item screen.
            View news = Screens.openTool(activity, Screens.NEWS);
            assertTrue(Screens.until(() -> list(news).getChildCount() == 2));
            Screens.click(list(news).getChildAt(row), R.id.share);
            assertTrue(Screens.sharedText().contains(excerpt));
            Screens.click(list(news).getChildAt(row), R.id.output_news);
            View single = Screens.shown(activity);
            Screens.click(single, R.id.share);
            assertTrue(Screens.sharedText().contains(excerpt));
            Screens.click(single, R.id.share1);
            assertTrue(Screens.sharedText().contains(excerpt));
        }
    }

    @Test
    public void noServerOrABrokenFeedShowsTheMessage() throws Exception {
        MainActivity activity = Screens.start();
        for (int run = 0; run < 2; run++) {
            // Run 0 has no server at all; run 1 serves a JSON object where a list is expected.
            // Both must show the message and hide the list.
            if (run == 1) serve("{\"title\": \"not a list\"}");
            View news = Screens.openTool(activity, Screens.NEWS);
            assertTrue(Screens.until(() -> news.findViewById(R.id.news_message).getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, list(news).getVisibility());
        }
    }
}
