/*
 * Each request is dispatched by path in handle. testHome/ groups the channel rows into channels in
 * the order each channel first appears. The three list routes hand their matching rows to page,
 * which cuts a window from the token's offset and limit (20 when absent or not a number) and
 * answers 400 for a negative offset or a size below one. The data files are read again on every
 * request, and a playlist with no rows answers 404.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the media backend (media-backend.example, api.example/music/api/1.1/,
 * backend.example): testHome/ (the channels and their topics, from data/channels.tsv, with the
 * layout style and Extre where given, and a topic thumbnail on the stand-in's own address),
 * playlist/{id} (a playlist's videos by page_token and limit, from data/videos.tsv),
 * YoutubePlaylistItems (the same rows in YouTube's playlistItems form, by PageToken and PageSize)
 * and YoutubeSearch (videos, or playlists of data/playlists.tsv, whose title holds Query). A page
 * token is "p" and the offset of the page; the last page's is "null" (playlist/) or absent
 * (YouTube forms). startOnce() points the app at it through the system property music.backend.url.
 * lastQuery keeps the query parameters of the latest request.
 */
public class MediaBackendStandIn extends StandIn {
    public static volatile Map<String, String> lastQuery;
    private static String url;

    public static synchronized String startOnce() throws IOException {
        if (url == null) {
            url = new MediaBackendStandIn().start();
            System.setProperty("music.backend.url", url);
        }
        return url;
    }

    @Override
    protected void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        lastQuery = query;
        if (path.equals("/testHome/")) {
            send(exchange, 200, home().toString());
        } else if (path.startsWith("/playlist/") && exchange.getRequestMethod().equals("POST")) {
            List<Map<String, String>> videos = videos(path.substring("/playlist/".length()));
            page(exchange, videos, query.get("page_token"), query.get("limit"), "PageToken", "Videos", "null");
        } else if (path.equals("/YoutubePlaylistItems")) {
            List<Map<String, String>> videos = videos(query.get("PlaylistId"));
            page(exchange, videos, query.get("PageToken"), query.get("PageSize"), "nextPageToken", "items", null);
        } else if (path.equals("/YoutubeSearch")) {
            List<Map<String, String>> found = new ArrayList<>();
            boolean playlists = "playlist".equals(query.get("Type"));
            String words = query.getOrDefault("Query", "").toLowerCase();
            for (Map<String, String> row : rows(playlists ? "playlists.tsv" : "videos.tsv")) {
                if (row.get("title").toLowerCase().contains(words)) {
                    found.add(row);
                }
            }
            page(exchange, found, query.get("PageToken"), query.get("PageSize"), "nextPageToken", "items", null);
        } else {
            send(exchange, 404, "{\"error\":\"no such path\"}");
        }
    }

    private static JsonObject home() throws IOException {
        Map<String, JsonObject> channels = new LinkedHashMap<>();
        for (Map<String, String> row : rows("channels.tsv")) {
            JsonObject channel = channels.get(row.get("channel_id"));
            if (channel == null) {
                channel = new JsonObject();
                channel.addProperty("ID", row.get("channel_id"));
                channel.addProperty("Index", Integer.parseInt(row.get("channel_index")));
                channel.addProperty("Title", row.get("channel_title"));
                channel.addProperty("ExtreTitle", row.get("extre_title"));
                channel.add("Topics", items(new JsonArray()));
                if (!row.get("style").isEmpty()) {
                    JsonObject layout = new JsonObject();
                    layout.addProperty("Style", Integer.parseInt(row.get("style")));
                    channel.add("Layout", layout);
                }
                channels.put(row.get("channel_id"), channel);
            }
            JsonArray playlists = new JsonArray();
            for (String id : row.get("playlist_ids").split(",")) {
                if (!id.isEmpty()) {
                    JsonObject playlist = new JsonObject();
                    playlist.addProperty("ID", id);
                    playlists.add(playlist);
                }
            }
            JsonObject topic = new JsonObject();
            topic.addProperty("ID", row.get("topic_id"));
            topic.addProperty("Index", Integer.parseInt(row.get("topic_index")));
            topic.addProperty("Title", row.get("topic_title"));
            topic.add("Playlists", items(playlists));
            topic.addProperty("Extre", row.get("extre"));
            // A thumbnail on the stand-in's own address (it answers 404, and the tile shows its
            // error placeholder).
            JsonObject thumbnail = new JsonObject();
            thumbnail.addProperty("url", url + "thumbnails/" + row.get("topic_id") + ".jpg");
            topic.add("Thumbnails", thumbnail);
            channel.getAsJsonObject("Topics").getAsJsonArray("Items").add(topic);
        }
        JsonArray list = new JsonArray();
        channels.values().forEach(list::add);
        JsonObject home = new JsonObject();
        home.add("Channels", items(list));
        return home;
    }

    private static JsonObject items(JsonArray array) {
        JsonObject object = new JsonObject();
        object.add("Items", array);
        return object;
    }

    /** The rows of the playlist, null when it has none. */
    private static List<Map<String, String>> videos(String playlistId) throws IOException {
        List<Map<String, String>> videos = new ArrayList<>();
        for (Map<String, String> row : rows("videos.tsv")) {
            if (row.get("playlist_id").equals(playlistId)) {
                videos.add(row);
            }
        }
        return videos.isEmpty() ? null : videos;
    }

    private static void page(HttpExchange exchange, List<Map<String, String>> rows, String token, String limit,
                             String tokenKey, String itemsKey, String lastToken) throws IOException {
        if (rows == null) {
            send(exchange, 404, "{\"error\":\"no such playlist\"}");
            return;
        }
        int offset = token == null || token.isEmpty() || token.equals("null") ? 0 : intOr(token.substring(1), -1);
        int size = intOr(limit, 20);
        if (offset < 0 || size <= 0) {
            send(exchange, 400, "{\"error\":\"bad page token or size\"}");
            return;
        }
        int end = Math.min(rows.size(), offset + size);
        JsonArray items = new JsonArray();
        for (Map<String, String> row : rows.subList(Math.min(offset, end), end)) {
            items.add(itemsKey.equals("Videos") ? video(row) : youtubeItem(row));
        }
        JsonObject page = new JsonObject();
        String next = end < rows.size() ? "p" + end : lastToken;
        if (next != null) {
            page.addProperty(tokenKey, next);
        }
        page.add(itemsKey, items);
        send(exchange, 200, page.toString());
    }

    private static JsonObject video(Map<String, String> row) {
        JsonObject video = new JsonObject();
        video.addProperty("YoutubeVideoID", row.get("video_id"));
        video.addProperty("Title", row.get("title"));
        video.addProperty("PublishedAt", row.get("published_at"));
        video.addProperty("URL", "https://www.youtube.com/watch?v=" + row.get("video_id"));
        video.add("Thumbnails", thumbnail(row.get("video_id"), "hqdefault", 480, 360));
        return video;
    }

    /** A row as a YouTube item: a playlistItem or search result of a video, or a playlist's. */
    private static JsonObject youtubeItem(Map<String, String> row) {
        String videoId = row.get("video_id");
        JsonObject id = new JsonObject();
        if (videoId != null) {
            id.addProperty("kind", "youtube#video");
            id.addProperty("videoId", videoId);
        } else {
            id.addProperty("kind", "youtube#playlist");
            id.addProperty("playlistId", row.get("playlist_id"));
            videoId = "pl-" + row.get("playlist_id");
        }
        JsonObject thumbnails = new JsonObject();
        thumbnails.add("default", thumbnail(videoId, "default", 120, 90));
        thumbnails.add("medium", thumbnail(videoId, "mqdefault", 320, 180));
        thumbnails.add("high", thumbnail(videoId, "hqdefault", 480, 360));
        JsonObject snippet = new JsonObject();
        snippet.addProperty("title", row.get("title"));
        snippet.add("resourceId", id);
        snippet.add("thumbnails", thumbnails);
        JsonObject item = new JsonObject();
        item.add("id", id);
        item.add("snippet", snippet);
        return item;
    }

    private static JsonObject thumbnail(String videoId, String name, int width, int height) {
        JsonObject thumbnail = new JsonObject();
        thumbnail.addProperty("url", "https://i.ytimg.com/vi/" + videoId + "/" + name + ".jpg");
        thumbnail.addProperty("width", width);
        thumbnail.addProperty("height", height);
        return thumbnail;
    }
}
