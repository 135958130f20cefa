/*
 * Stand-in for the app's own server (video search, links and version check) and for the
 * Facebook and Instagram video pages, which cannot be had here. It computes every answer from
 * its input and from the catalogue in videos.txt beside it (a line each: id and title).
 *
 * Start from the project's folder: java stubs/server/VideoServer.java [port] [--newest=N] [--oldest=N] [--hide=Y|N]
 * port 8300, newest the manifest's versionCode, oldest 1 and hide N unless given.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoServer {
    private static final Map<String, String> catalogue = new LinkedHashMap<>();
    private static int newest;
    private static int oldest = 1;
    private static String hide = "N";

    public static void main(String[] args) throws IOException {
        int port = 8300;
        Matcher versionCode = Pattern.compile("android:versionCode=\"(\\d+)\"")
                .matcher(Files.readString(Path.of("src/main/AndroidManifest.xml")));
        // The manifest path is relative, so the server must start from the project folder. With no
        // versionCode, newest is 1.
        newest = versionCode.find() ? Integer.parseInt(versionCode.group(1)) : 1;
        for (String arg : args) {
            if (arg.startsWith("--newest=")) {
                // 9 is the length of "--newest=". A non-numeric value throws at startup.
                newest = Integer.parseInt(arg.substring(9));
            } else if (arg.startsWith("--oldest=")) {
                oldest = Integer.parseInt(arg.substring(9));
            } else if (arg.startsWith("--hide=")) {
                // Anything but Y, in either case, becomes N.
                hide = arg.substring(7).equalsIgnoreCase("Y") ? "Y" : "N";
            } else {
                // Any other argument is taken as the port, so an unknown flag fails to parse.
                port = Integer.parseInt(arg);
            }
        }
        for (String line : Files.readAllLines(Path.of("stubs/server/videos.txt"))) {
            // The id runs to the first whitespace and the title is the rest. Lines without a title
            // are skipped. A repeated id keeps its first position but takes the last title.
            String[] parts = line.trim().split("\\s+", 2);
            if (parts.length == 2) {
                catalogue.put(parts[0], parts[1]);
            }
        }
        // Binds to loopback only. A backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", VideoServer::handle);
        server.start();
        System.out.println("VideoServer on http://127.0.0.1:" + port + " (newest " + newest + ", oldest " + oldest
                + ", hide " + hide + ", " + catalogue.size() + " videos)");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // Links are built from the Host header, so they point at whatever address the client used.
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            // Body parameters override query parameters of the same name.
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        // Trailing slashes are stripped, so "/v/5/" gives id "5" and "/" gives an empty id.
        String trimmed = path.replaceAll("/+$", "");
        String id = trimmed.substring(trimmed.lastIndexOf('/') + 1);
        if (path.equals("/video/checkVersion")) {
            int version = Integer.parseInt(params.getOrDefault("version", "0"));
            // With newest 5 and oldest 3: version 2 gives code 201 and updata true, 4 gives 201
            // and false, and 5 gives 200 and false.
            boolean current = version >= newest;
            send(exchange, 200, "application/json", json(Map.of(
                    "code", current ? 200 : 201,
                    "updata", version < oldest,
                    "hide", hide,
                    "message", current ? "up to date" : "version " + newest + " is available")));
        } else if (path.equals("/video/yt/search")) {
            // An empty key splits to a single empty word, which every title contains, so it lists
            // the whole catalogue.
            String[] words = params.getOrDefault("key", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
            List<String> rows = new ArrayList<>();
            for (Map.Entry<String, String> video : catalogue.entrySet()) {
                boolean all = true;
                for (String word : words) {
                    // Every word must appear as a substring of the title, ignoring case.
                    all &= video.getValue().toLowerCase(Locale.ROOT).contains(word);
                }
                if (all) {
                    rows.add(json(Map.of("title", video.getValue(),
                            "youtubeUrl", "https://www.youtube.com/watch?v=" + video.getKey(),
                            "downloadimg", host + "/images/" + video.getKey() + ".png")));
                }
            }
            send(exchange, 200, "application/json", "{\"list\":[" + String.join(",", rows) + "]}");
        } else if (path.equals("/video/yt/video")) {
            String link = params.getOrDefault("ytLink", "");
            // Everything after the first "v=" is the id, so trailing parameters make the lookup
            // miss and give a 404.
            String video = link.contains("v=") ? link.substring(link.indexOf("v=") + 2) : "";
            if (catalogue.containsKey(video)) {
                send(exchange, 200, "application/json", json(Map.of("downLoadUrl", host + "/files/" + video + ".mp4")));
            } else {
                send(exchange, 404, "text/plain", "no video for " + link);
            }
        } else if (path.startsWith("/files/") && id.endsWith(".mp4")) {
            send(exchange, 200, "video/mp4", videoBytes(id.substring(0, id.length() - 4)));
        } else if (path.startsWith("/images/") && id.endsWith(".png")) {
            send(exchange, 200, "image/png", thumbnail(id.substring(0, id.length() - 4)));
        } else if (path.contains("www.facebook.com/") && !id.isEmpty()) {
            send(exchange, 200, "text/html", "<html><head><title>Facebook</title></head><body><script>"
                    + "var video={hd_src_no_ratelimit:\"" + host + "/files/" + id + ".mp4\",aspect_ratio:1.777};"
                    + "</script></body></html>");
        } else if (path.contains("www.instagram.com/") && !id.isEmpty()) {
            send(exchange, 200, "text/html", "<html><head><title>Instagram</title>"
                    + "<meta property=\"og:video:secure_url\" content=\"" + host + "/files/" + id + ".mp4\">"
                    + "</head><body></body></html>");
        } else {
            send(exchange, 404, "text/plain", "not found: " + path);
        }
    }

    /** The same bytes for the same id each time: a few hundred KB. */
    private static byte[] videoBytes(String id) {
        // Seeding with the id's hash gives the same bytes each time, 200,000 to 499,999 of them.
        Random random = new Random(id.hashCode());
        byte[] bytes = new byte[200_000 + random.nextInt(300_000)];
        random.nextBytes(bytes);
        return bytes;
    }

    private static byte[] thumbnail(String id) throws IOException {
        BufferedImage image = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 18; y++) {
                // The whole image is one colour taken from the id's hash. The top byte is ignored
                // in RGB.
                image.setRGB(x, y, id.hashCode());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty name are dropped. A repeated name keeps its last
            // value.
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String json(Map<String, ?> fields) {
        List<String> members = new ArrayList<>();
        // Sorting the keys gives a fixed member order, which Map.of does not. Non-strings are
        // written unquoted.
        for (Map.Entry<String, ?> field : new java.util.TreeMap<>(fields).entrySet()) {
            Object value = field.getValue();
            String text = value instanceof String
                    ? "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\""
                    : String.valueOf(value);
            members.add("\"" + field.getKey() + "\":" + text);
        }
        return "{" + String.join(",", members) + "}";
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // The exact length is sent up front, so the response is not chunked.
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
