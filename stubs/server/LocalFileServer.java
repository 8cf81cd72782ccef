// Stand-in for the news feed, storage bucket, video details and exchange-rate servers (not reachable
// here): an HTTP server on 127.0.0.1 that serves the files of one folder, GET /<path> -> <folder>/<path>.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Serves a folder's files with a plain content type, 404 when a file is missing. The app's
 * addresses point at port 8642. By hand:
 * {@code java -cp target/classes server.LocalFileServer <folder> 8642}.
 */
public final class LocalFileServer {
    private final HttpServer http;

    private LocalFileServer(HttpServer http) {
        this.http = http;
    }

    public static LocalFileServer start(File folder, int port) throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        HttpServer http = HttpServer.create(address, 0);
        http.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        http.start();
        return new LocalFileServer(http);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " on http://localhost:" + args[1] + "/");
    }
}
