package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the YouTube Data API v3 server, which can't be reached here. On loopback it answers
 * the two requests the playlist screen makes through the real client: playlistItems by playlistId,
 * a page at a time (maxResults, 5 by default, and pageToken), and videos by id with the parts
 * asked for. The answers come from youtube-data.json beside this file; thumbnail paths there are
 * made absolute against this server, which has no images (404). The app reaches it through the
 * "youtubeRootUrl" setting.
 */
public final class YouTubeServer {
    private YouTubeServer() {
    }

    /** Starts on a free loopback port; the root URL is http://127.0.0.1:PORT/. */
    public static HttpServer start(File dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile.toPath())).getAsJsonObject();
        JsonObject playlists = data.getAsJsonObject("playlists");
        JsonObject videos = data.getAsJsonObject("videos");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        server.createContext("/youtube/v3/playlistItems", exchange -> {
            // No API key and no part parameter is checked here, while the real API rejects a
            // request that lacks them.
            Map<String, String> query = query(exchange);
            JsonArray ids = playlists.getAsJsonArray(query.get("playlistId"));
            if (ids == null) {
                send(exchange, 404, error(404, "playlistNotFound"));
                return;
            }
            // The page token is a plain item index here, where the real API hands out opaque
            // tokens, and maxResults has no upper bound, unlike the real range of 0 to 50.
            int start = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
            int end = Math.min(ids.size(), start + Integer.parseInt(query.getOrDefault("maxResults", "5")));
            JsonArray items = new JsonArray();
            for (int i = start; i < end; i++) {
                // Each item carries only contentDetails.videoId, whatever part asks for, while the
                // real API returns just the requested parts, along with kind, etag and pageInfo.
                JsonObject details = new JsonObject();
                details.add("videoId", ids.get(i));
                JsonObject item = new JsonObject();
                item.add("contentDetails", details);
                items.add(item);
            }
            JsonObject body = new JsonObject();
            body.add("items", items);
            if (end < ids.size()) {
                body.addProperty("nextPageToken", String.valueOf(end));
            }
            send(exchange, 200, body);
        });

        server.createContext("/youtube/v3/videos", exchange -> {
            Map<String, String> query = query(exchange);
            JsonArray items = new JsonArray();
            for (String id : query.getOrDefault("id", "").split(",")) {
                JsonObject video = videos.getAsJsonObject(id);
                if (video == null) {
                    continue;
                }
                // Items hold only the id and the parts asked for; the real API also adds kind and
                // etag to each item and to the response.
                JsonObject item = new JsonObject();
                item.addProperty("id", id);
                for (String part : query.get("part").split(",")) {
                    if (video.has(part)) {
                        item.add(part, video.get(part).deepCopy());
                    }
                }
                if (item.has("snippet")) {
                    JsonObject thumbnail = item.getAsJsonObject("snippet").getAsJsonObject("thumbnails").getAsJsonObject("default");
                    thumbnail.addProperty("url", root + thumbnail.get("url").getAsString());
                }
                items.add(item);
            }
            JsonObject body = new JsonObject();
            body.add("items", items);
            send(exchange, 200, body);
        });
        server.start();
        return server;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            // A list parameter comes repeated (part=a&part=b) or comma-separated: both are joined.
            query.merge(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8), (a, b) -> a + "," + b);
        }
        return query;
    }

    private static JsonObject error(int code, String reason) {
        JsonObject detail = new JsonObject();
        detail.addProperty("reason", reason);
        JsonArray errors = new JsonArray();
        errors.add(detail);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", reason);
        error.add("errors", errors);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }
}
