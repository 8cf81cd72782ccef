/*
 * Fetches a URL with a plain GET and returns the response body as text, or null when the URL is
 * malformed or the request fails, logging each failure under the tag "i". fetchUrl opens the
 * connection, and readStream drains and closes the stream.
 */
package app.ads;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class HttpFetcher {
    /**
     * Each line gets a trailing newline, including the last, so a body of "a", newline, "b" comes
     * back with a newline after "b" as well. A read error returns the text read so far, and the
     * stream is closed in either case.
     */
    public final String readStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        StringBuilder sb = new StringBuilder();

        String line;

        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public String fetchUrl(String url) {
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod("GET");
            // For HTTP error statuses getInputStream throws an IOException, so those responses
            // also end in null.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            return readStream(in);
        } catch (MalformedURLException ex) {
            Log.e("i", "MalformedURLException: " + ex.getMessage());
        } catch (ProtocolException ex) {
            Log.e("i", "ProtocolException: " + ex.getMessage());
        } catch (IOException ex) {
            Log.e("i", "IOException: " + ex.getMessage());
        }
        return null;
    }
}
