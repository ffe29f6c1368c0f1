/*
 * Checks client_id first, then builds every track of the data file and keeps those whose title and
 * username match q. /tracks answers a window of those by offset and limit (0 and 50 by default);
 * any other path is looked up among the playlists, and 404 answers when none matches.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the SoundCloud API (api.soundcloud.com): tracks (search: the tracks of
 * data/sc_tracks.tsv whose title or user holds q, by limit and offset) and playlists/{id} (a
 * playlist of data/sc_playlists.tsv with its tracks; the charts are one). Like the API it answers
 * 401 without a client_id. startOnce() points the app at it through the system property
 * music.soundcloud.url.
 */
public class SoundCloudStandIn extends StandIn {
    private static String url;

    public static synchronized String startOnce() throws IOException {
        if (url == null) {
            url = new SoundCloudStandIn().start();
            System.setProperty("music.soundcloud.url", url);
        }
        return url;
    }

    @Override
    protected void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        if (query.getOrDefault("client_id", "").isEmpty()) {
            send(exchange, 401, "{\"error\":\"client_id required\"}");
            return;
        }
        Map<String, JsonObject> tracks = new HashMap<>();
        JsonArray found = new JsonArray();
        String words = query.getOrDefault("q", "").toLowerCase();
        for (Map<String, String> row : rows("sc_tracks.tsv")) {
            JsonObject track = track(row);
            tracks.put(row.get("id"), track);
            if ((row.get("title") + " " + row.get("username")).toLowerCase().contains(words)) {
                found.add(track);
            }
        }
        if (path.equals("/tracks")) {
            int offset = intOr(query.get("offset"), 0), limit = intOr(query.get("limit"), 50);
            JsonArray page = new JsonArray();
            for (int i = Math.max(offset, 0); i < Math.min(found.size(), offset + limit); i++) {
                page.add(found.get(i));
            }
            send(exchange, 200, page.toString());
            return;
        }
        for (Map<String, String> row : rows("sc_playlists.tsv")) {
            if (path.equals("/playlists/" + row.get("id"))) {
                JsonObject playlist = new JsonObject();
                playlist.addProperty("id", Long.parseLong(row.get("id")));
                playlist.addProperty("title", row.get("title"));
                JsonArray list = new JsonArray();
                for (String id : row.get("track_ids").split(",")) {
                    list.add(tracks.get(id));
                }
                playlist.add("tracks", list);
                send(exchange, 200, playlist.toString());
                return;
            }
        }
        send(exchange, 404, "{\"error\":\"not found\"}");
    }

    private static JsonObject track(Map<String, String> row) {
        JsonObject user = new JsonObject();
        user.addProperty("username", row.get("username"));
        JsonObject track = new JsonObject();
        track.addProperty("id", Long.parseLong(row.get("id")));
        track.addProperty("title", row.get("title"));
        track.addProperty("duration", Long.parseLong(row.get("duration")));
        track.addProperty("genre", row.get("genre"));
        track.addProperty("artwork_url", "https://i1.sndcdn.com/artworks-" + row.get("id") + "-large.jpg");
        track.addProperty("stream_url", "https://api.soundcloud.com/tracks/" + row.get("id") + "/stream");
        track.add("user", user);
        return track;
    }
}
