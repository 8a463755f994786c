// Stands in for the app's remote services on this machine: one HTTP server on 127.0.0.1:8089 serving the
// Oaknet SOAP service, the UV service (api.openweathermap.org) and the open-data pollution API (api.data.gov.in),
// the last two reached through the JVM's proxy settings.
package oaknet.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Also holds the query parsing and response writing shared by the three handlers.
 */
public class StandIns {
    public static final int PORT = 8089;
    private static boolean started;

    public static synchronized void start() {
        if (!started) {
            try {
                // Bound to the loopback address only; a backlog of 0 uses the system default.
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                server.createContext("/Oaknet.asmx", new OaknetService());
                // Requests sent to the real hosts through the proxy still match here, because
                // contexts are chosen by the URI's path.
                server.createContext("/data/2.5/uvi", new UvService());
                server.createContext("/resource/", new PollutionService());
                // Daemon workers, so the server never keeps the JVM alive by itself.
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r);
                    t.setDaemon(true);
                    return t;
                }));
                // A thread inherits its creator's daemon flag, so the dispatcher thread created
                // inside start is daemon too; join waits until start has returned.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
            } catch (BindException e) {
                System.err.println("StandIns: port " + PORT + " in use, using the server already there");
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Also reached after a BindException, so later calls do not try to bind again.
            started = true;
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(PORT));
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stand-ins on http://127.0.0.1:" + PORT + "/");
        // Joining its own thread blocks forever, which keeps the JVM running while every server
        // thread is a daemon.
        Thread.currentThread().join();
    }

    /**
     * A repeated key keeps its last value; a key with no "=" maps to "".
     */
    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                // The limit of 2 keeps later "=" in the value: a=b=c gives a mapped to b=c.
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        // The length is the UTF-8 byte count, not the character count, so the fixed-length body is
        // complete and not chunked.
        ex.sendResponseHeaders(status, bytes.length);
        // Closing the body stream ends the exchange.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json);
    }
}
