package stubs.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Bravotra ad server that ConfigManager calls (sdk.adserver.example), on loopback:
 * /api/init gives the SDK configuration, /api/publications the zones (one banner zone, "home_top",
 * with a refresh rate of 30 and openInExternal off), /api/scripts the controller, tag and player
 * pages. It checks no signature. startOnce() points ConfigManager at it through the system property
 * bravotra.adserver.url. requests counts the requests served.
 */
public class AdServerStandIn {
    public static final String INIT = "{\"app_identifier\":\"com.obveria.music\",\"ssp_url\":\"http://127.0.0.1/ssp\","
            + "\"dmp_url\":\"\",\"convoy_url\":\"http://127.0.0.1/convoy\",\"convoy_version\":\"1.0.0\","
            + "\"reporting_server_url\":\"\",\"refreshRate\":20,\"TTL\":3600000,\"CONFIGURATION_TS\":1,"
            + "\"PUBLICATIONS_TS\":1,\"FORCE_UPDATE\":false,\"KILL\":false,\"USE_DMP\":false}";
    public static final String PUBLICATIONS = "[{\"invh\":\"home_top\",\"refreshRate\":30,\"features\":{\"openInExternal\":false}}]";
    public static final String SCRIPTS = "{\"controller.html\":\"<html><body><script>function init(){}</script></body></html>\","
            + "\"tag.html\":\"<html><body></body></html>\",\"player.html\":\"<html><body></body></html>\"}";

    public static volatile int requests;
    private static String url;

    public static synchronized String startOnce() throws IOException {
        if (url == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", AdServerStandIn::handle);
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty("bravotra.adserver.url", url);
        }
        return url;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        requests++;
        String path = exchange.getRequestURI().getPath();
        String body = path.equals("/api/init") ? INIT
                : path.equals("/api/publications") ? PUBLICATIONS
                : path.equals("/api/scripts") ? SCRIPTS : null;
        byte[] bytes = (body != null ? body : "{\"error\":\"no such path\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(body != null ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
