/*
 * Robolectric tests for the currency converter, which reads its exchange rates from a local file
 * server. Before each test, one JSON rate file per base currency is written into a temporary
 * folder, the server is started on port 8642 over that folder, and the currency tool is opened.
 * The helpers type an amount or pick a currency from the sheet, then wait until the result stops
 * showing the "reading" text. After each test the server is stopped, unless the test has already
 * stopped it.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import net.jalvilio.indgstcalc.Screens;
import net.logicacademy.indgstcalc.R;
import server.LocalFileServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CurrencyFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalFileServer server;
    private View root;

    @Before
    public void open() throws IOException {
        File rates = folder.newFolder("rates");
        // With INR as the base, 1000 INR at 0.012 gives the 12.00 USD that the first test expects.
        write(rates, "INR", "\"INR\":1,\"USD\":0.012,\"EUR\":0.011");
        write(rates, "USD", "\"INR\":83.5,\"USD\":1,\"EUR\":0.92");
        write(rates, "EUR", "\"INR\":90.25,\"USD\":1.09,\"EUR\":1");
        // The rate files sit in the "rates" folder under the served root.
        server = LocalFileServer.start(folder.getRoot(), 8642);
        root = Screens.openTool(Screens.start(), Screens.CURRENCY);
    }

    @After
    public void stop() {
        // The stopped-server test stops the server itself and sets the field to null, so this
        // avoids stopping it a second time.
        if (server != null) server.stop();
    }

    private static void write(File rates, String base, String body) throws IOException {
        // For "USD" this writes {"base":"USD","rates":{"INR":83.5,...}} to rates/USD.json.
        Files.writeString(new File(rates, base + ".json").toPath(), "{\"base\":\"" + base + "\",\"rates\":{" + body + "}}");
    }

    private TextView view(int id) {
        return root.findViewById(id);
    }

    /** Types the amount and waits, within a bound, until the rates have been read. */
    private String enter(String amount) throws InterruptedException {
        // Setting the text starts a new conversion; result() then waits for its outcome.
        view(R.id.currencyAmount).setText(amount);
        return result();
    }

    private String result() throws InterruptedException {
        // The placeholder shown while rates are being fetched; the wait ends once the result shows
        // anything else, whether a figure or an error message.
        String reading = root.getContext().getString(R.string.currency_reading);
        Screens.until(() -> !view(R.id.currencyResult).getText().toString().equals(reading));
        return view(R.id.currencyResult).getText().toString();
    }

    /** Taps a side, then the row of the given code in the sheet that opens. */
    private String choose(int side, String code) throws InterruptedException {
        Screens.click(root, side);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The rows are read from the first child of the sheet's list.
        ViewGroup list = (ViewGroup) ((ViewGroup) sheet.findViewById(R.id.rvCurrencies)).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every row whose code matches is clicked; the loop does not stop at the first match.
            if (((TextView) row.findViewById(R.id.currencyISO)).getText().toString().equals(code)) row.performClick();
        }
        Screens.idle();
        // Picking a row must close the sheet.
        assertFalse(sheet.isShowing());
        return result();
    }

    @Test
    public void convertsAtTheServedRate() throws Exception {
        // The default pair is INR to USD: 1000 × 0.012 = 12.00 USD.
        assertEquals("12.00 USD", enter("1000"));
    }

    @Test
    public void choosingBothSidesAgainSwapsThem() throws Exception {
        enter("1000");
        choose(R.id.currencyFrom, "USD");
        // With USD on the from side and INR on the to side, 1000 × 83.5 from USD.json gives
        // 83,500.00, with grouping commas.
        assertEquals("83,500.00 INR", choose(R.id.currencyTo, "INR"));
        assertEquals("USD  US Dollar", view(R.id.currencyFrom).getText().toString());
    }

    @Test
    public void anEmptyAmountShowsNothing() throws Exception {
        enter("1000");
        // An empty amount and a lone dot both clear the result at once, so it is read without
        // waiting.
        view(R.id.currencyAmount).setText("");
        assertEquals("", view(R.id.currencyResult).getText().toString());
        view(R.id.currencyAmount).setText(".");
        assertEquals("", view(R.id.currencyResult).getText().toString());
    }

    @Test
    public void aStoppedServerSaysTheRatesCouldNotBeRead() throws Exception {
        // The server is stopped before typing, so the fetch fails and the error text replaces the
        // reading placeholder.
        server.stop();
        server = null;
        assertEquals("The exchange rates could not be read.", enter("1000"));
    }
}
