// Stand-in for the image search API (Pixabay's JSON shape), which can't be reached here.
// Serves DIR/<user>/<words>.png: GET /api/?q=&safesearch=&order= lists the images whose words hold
// every search word (none holding "mature" when safesearch=true; "latest" newest file first,
// "popular" by name), and /img/<user>/<words>.png gives their bytes.
// Run: java stubs/server/ImageApiServer.java PORT DIR
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImageApiServer {
    public static HttpServer start(int port, File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/api/", x -> {
            Map<String, String> q = new HashMap<>();
            String query = x.getRequestURI().getRawQuery();
            // Only q, safesearch and order are read: a key or paging parameter is ignored and
            // every match comes back at once, whereas the Pixabay API requires a key and pages its
            // hits.
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            List<File> found = new ArrayList<>();
            for (File user : dir.listFiles(File::isDirectory)) {
                for (File image : user.listFiles((d, n) -> n.endsWith(".png"))) {
                    String words = image.getName().toLowerCase();
                    boolean match = !("true".equals(q.get("safesearch")) && words.contains("mature"));
                    for (String word : q.getOrDefault("q", "").toLowerCase().split("[\\s+]+")) match &= words.contains(word);
                    if (match) found.add(image);
                }
            }
            Comparator<File> byName = Comparator.comparing(f -> f.getParentFile().getName() + "/" + f.getName());
            found.sort("latest".equals(q.get("order"))
                    ? Comparator.comparingLong(File::lastModified).thenComparing(byName).reversed() : byName);
            StringBuilder json = new StringBuilder("{\"totalHits\":" + found.size() + ",\"hits\":[");
            for (File f : found) {
                String user = f.getParentFile().getName(), path = user + "/" + f.getName();
                // Each hit holds only largeImageURL, user and pageURL, and there is no total
                // field, fewer fields than Pixabay returns.
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"largeImageURL\":\"").append(base).append("/img/").append(path)
                        .append("\",\"user\":\"").append(user).append("\",\"pageURL\":\"").append(base).append("/users/").append(user).append("\"}");
            }
            send(x, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/img/", x -> {
            File image = new File(dir, x.getRequestURI().getPath().substring(5));
            if (image.isFile()) send(x, "image/png", Files.readAllBytes(image.toPath()));
            else x.sendResponseHeaders(404, -1);
            x.close();
        });
        server.start();
        return server;
    }

    static void send(HttpExchange x, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(200, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("image search stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
    }
}
