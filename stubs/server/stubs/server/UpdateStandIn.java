package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the cloud storage (storage.example) that holds the update config:
 * config/update.json answers the version of data/update.tsv (versionCode, url, content) as
 * {"update": {...}}. startOnce() points the app at it through the system property music.cloud.url.
 */
public class UpdateStandIn extends StandIn {
    private static String url;

    public static synchronized String startOnce() throws IOException {
        if (url == null) {
            url = new UpdateStandIn().start();
            System.setProperty("music.cloud.url", url);
        }
        return url;
    }

    @Override
    protected void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        if (!path.equals("/config/update.json")) {
            send(exchange, 404, "{\"error\":\"not found\"}");
            return;
        }
        Map<String, String> row = rows("update.tsv").get(0);
        JsonObject update = new JsonObject();
        update.addProperty("versionCode", Integer.parseInt(row.get("versionCode")));
        update.addProperty("url", row.get("url"));
        update.addProperty("content", row.get("content"));
        JsonObject config = new JsonObject();
        config.add("update", update);
        send(exchange, 200, config.toString());
    }
}
