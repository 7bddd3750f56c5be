/*
 * Stand-in for the video service at https://videos.example/api.php, which cannot be reached here.
 * A small working replacement, run as its own JVM (Gson on its class path):
 *   java -cp <gson jar> stubs/VideoService.java <PKCS12 key store for videos.example> stubs/videos.json
 * It serves HTTPS on 127.0.0.1:443, takes the app's request (form field "data": Base64 JSON with
 * method_name and its parameters) and computes every answer from the data file.
 */

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class VideoService {

    static final char[] PASSWORD = "changeit".toCharArray();
    static JsonArray categories;
    static final List<JsonObject> videos = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(Path.of(args[1]))).getAsJsonObject();
        categories = data.getAsJsonArray("categories");
        for (JsonElement element : data.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject();
            for (JsonElement category : categories) {
                if (category.getAsJsonObject().get("cid").equals(video.get("cat_id"))) {
                    video.add("category_name", category.getAsJsonObject().get("category_name"));
                }
            }
            videos.add(video);
        }

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api.php", VideoService::answer);
        server.start();
        System.out.println("video service ready");
    }

    static void answer(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String data = URLDecoder.decode(form.replaceFirst("^.*?data=", "").replaceFirst("&.*$", ""), StandardCharsets.UTF_8);
        JsonObject request = JsonParser.parseString(new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject answer = new JsonObject();
        switch (request.get("method_name").getAsString()) {
            case "get_home_videos":
                JsonObject home = new JsonObject();
                home.add("latest_video", json(sorted("id", video -> true).stream().limit(5).collect(Collectors.toList())));
                home.add("most_viewed", json(sorted("total_views", video -> true).stream().limit(5).collect(Collectors.toList())));
                home.add("all_video_cat", categories);
                answer.add("HD_VIDEO", home);
                break;
            case "get_latest_video":
                answer.add("HD_VIDEO", json(sorted("id", video -> true)));
                break;
            case "get_most_viewed_video":
                answer.add("HD_VIDEO", json(sorted("total_views", video -> true)));
                break;
            case "get_category_videos":
                answer.add("HD_VIDEO", json(sorted("id", video -> video.get("cat_id").equals(request.get("cat_id")))));
                break;
            case "get_single_video":
                List<JsonObject> single = sorted("id", video -> video.get("id").equals(request.get("video_id")));
                answer.add("HD_VIDEO", json(single));
                answer.add("related", json(sorted("id", video -> !single.isEmpty() && !single.contains(video)
                        && video.get("cat_id").equals(single.get(0).get("cat_id")))));
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The videos that pass the filter, highest value of that integer field first. */
    static List<JsonObject> sorted(String field, Predicate<JsonObject> filter) {
        return videos.stream().filter(filter)
                .sorted(Comparator.comparingInt((JsonObject video) -> Integer.parseInt(video.get(field).getAsString())).reversed())
                .collect(Collectors.toList());
    }

    static JsonElement json(List<JsonObject> list) {
        return new Gson().toJsonTree(list);
    }
}
