/*
 * Requests are handled one at a time because handle() is synchronized: it reads the body into a
 * flat field map, parsed as multipart or URL-encoded according to Content-Type, and asks api() for
 * a JSON reply. When api() returns null, the path prefix picks a generated PNG, an uploaded
 * picture, a silent WAV or an HTML prayer page. Any exception raised while answering becomes a 500
 * whose body is the exception text. Relative paths taken from data.json are returned with the
 * server's own base URL in front. Profile updates change the loaded user records in place and are
 * never written back to the file.
 */
package com.normeren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, which can't be had here: a small server on this machine (the
 * JDK's HttpServer) that serves every path the app calls, takes the fields as LoadInterface sends
 * them and answers in the JSON shapes the screens parse. Its content comes from data.json beside
 * it; likes, profiles and submitted forms are kept in memory. Images and media are plain
 * placeholders made here. Any other path answers 404.
 * Run: mvn -q test-compile exec:java [-Dexec.args=PORT]
 */
public class BackendServer {
    public static final int PORT = 8085;

    private final HttpServer server;
    private final JsonObject data;
    private final String base;
    /** channel ids liked, by user id */
    private final Map<String, Set<String>> likes = new HashMap<>();
    /** forms received, by path */
    private final Map<String, List<Map<String, String>>> forms = new HashMap<>();
    /** profile pictures uploaded, by user id */
    private final Map<String, byte[]> uploads = new HashMap<>();

    public BackendServer(int port, String dataFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        base = "http://localhost:" + port + "/";
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port, "stubs/backend/data.json");
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** The forms that reached a path such as "api/joinAssociation", oldest first. */
    public synchronized List<Map<String, String>> forms(String path) {
        return forms.getOrDefault(path, new ArrayList<>());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("Backend stand-in on http://localhost:" + port + "/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        int code = 200;
        byte[] body;
        String type = "application/json";
        try {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> form = contentType.startsWith("multipart/") ? multipart(raw, contentType) : urlEncoded(raw);
            JsonObject reply = api(path, form);
            if (reply != null) {
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("images/")) {
                type = "image/png";
                body = png(path);
            } else if (path.startsWith("uploads/") && uploads.containsKey(path.substring(8))) {
                type = "image/jpeg";
                body = uploads.get(path.substring(8));
            } else if (path.startsWith("media/")) {
                type = "audio/wav";
                body = silence();
            } else if (path.startsWith("prayers/") && index(path.substring(8), array("prayer_books")) >= 0) {
                type = "text/html; charset=utf-8";
                JsonObject prayer = array("prayer_books").get(index(path.substring(8), array("prayer_books"))).getAsJsonObject();
                body = ("<html><body><h1>" + s(prayer, "prayer_heading") + "</h1><p>" + s(prayer, "text") + "</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8);
            } else {
                code = 404;
                type = "text/plain";
                body = "Not Found".getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            type = "text/plain";
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The JSON answer of an api path, or null when the path is no api path. */
    private JsonObject api(String path, Map<String, String> form) {
        switch (path) {
            case "api/get_slider": {
                JsonArray images = new JsonArray();
                for (JsonElement e : array("slider")) {
                    JsonObject slide = e.getAsJsonObject().deepCopy();
                    slide.addProperty("imagepath", base + s(slide, "imagepath"));
                    images.add(slide);
                }
                JsonObject reply = status(1, null);
                reply.add("images", images);
                return reply;
            }
            case "api/get_category": {
                JsonArray categories = new JsonArray();
                for (JsonElement e : array("categories")) {
                    JsonObject category = e.getAsJsonObject().deepCopy();
                    category.addProperty("images", base + s(category, "images"));
                    categories.add(category);
                }
                return list(categories);
            }
            case "api/getvideolink": {
                String term = form.getOrDefault("search", "").toLowerCase();
                JsonArray channels = new JsonArray();
                for (JsonElement e : array("channels")) {
                    if (s(e.getAsJsonObject(), "name").toLowerCase().contains(term)) {
                        channels.add(channel(e.getAsJsonObject(), form.getOrDefault("user_id", "")));
                    }
                }
                JsonObject reply = status(1, null);
                reply.add("videolink", channels);
                return reply;
            }
            case "api/like_dislike": {
                String status = form.getOrDefault("status", "");
                String channelId = form.getOrDefault("channel_id", "");
                if (user(form.get("user_id")) == null) {
                    return status(0, "Please login first");
                }
                if (find(array("channels"), "id", channelId) == null || !(status.equals("like") || status.equals("dislike"))) {
                    return status(0, "Unknown channel or status");
                }
                Set<String> liked = likes.computeIfAbsent(form.get("user_id"), k -> new LinkedHashSet<>());
                if (status.equals("like")) {
                    liked.add(channelId);
                } else {
                    liked.remove(channelId);
                }
                return status(1, status.equals("like") ? "Liked" : "Disliked");
            }
            case "api/like_list": {
                if (user(form.get("user_id")) == null) {
                    return status(0, "Please login first");
                }
                JsonArray favourites = new JsonArray();
                for (String id : likes.getOrDefault(form.get("user_id"), new LinkedHashSet<>())) {
                    favourites.add(channel(find(array("channels"), "id", id), form.get("user_id")));
                }
                return list(favourites);
            }
            case "api/get_gallery_image": {
                // limit 0 (the first request) asks for the first page; else limit is the count
                int offset = Integer.parseInt(form.getOrDefault("offset", "0"));
                int limit = Integer.parseInt(form.getOrDefault("limit", "0"));
                int count = limit == 0 ? data.get("gallery_page_size").getAsInt() : limit;
                JsonArray images = new JsonArray();
                JsonArray gallery = array("gallery");
                for (int i = offset; i < Math.min(gallery.size(), offset + count); i++) {
                    JsonObject image = new JsonObject();
                    image.addProperty("images", base + gallery.get(i).getAsString());
                    images.add(image);
                }
                return images.size() == 0 ? status(0, "No more images") : list(images);
            }
            case "api/dailyWord": {
                JsonObject word = data.getAsJsonObject("daily_word").deepCopy();
                word.addProperty("description", Base64.getEncoder().encodeToString(s(word, "description").getBytes(StandardCharsets.UTF_8)));
                JsonObject reply = status(1, null);
                reply.add("msg", word);
                return reply;
            }
            case "api/about_us": {
                JsonObject reply = status(1, null);
                reply.addProperty("result", data.get("about_us").getAsString());
                return reply;
            }
            case "api/get_bible": {
                JsonArray books = new JsonArray();
                for (JsonElement e : array("bible")) {
                    JsonObject book = e.getAsJsonObject();
                    JsonObject entry = bibleEntry(book, "", "");
                    entry.addProperty("id", s(book, "id"));
                    entry.addProperty("ContID", s(book, "id"));
                    entry.addProperty("ContType", s(book, "type"));
                    entry.addProperty("ChepterNo", String.valueOf(book.getAsJsonArray("chapters").size()));
                    books.add(entry);
                }
                return mag(books);
            }
            case "api/bible_chapter_by_bookid": {
                JsonObject book = find(array("bible"), "id", form.get("bookid"));
                if (book == null) {
                    return status(0, "Unknown book");
                }
                JsonArray chapters = new JsonArray();
                JsonArray all = book.getAsJsonArray("chapters");
                for (int c = 0; c < all.size(); c++) {
                    JsonObject entry = bibleEntry(book, String.valueOf(c + 1), String.valueOf(all.get(c).getAsJsonArray().size()));
                    entry.addProperty("Verse", all.get(c).getAsJsonArray().get(0).getAsString());
                    chapters.add(entry);
                }
                return mag(chapters);
            }
            case "api/get_bible_verse": {
                JsonObject book = find(array("bible"), "id", form.get("bookid"));
                int chapter = book == null ? 0 : Integer.parseInt(form.getOrDefault("chapter_no", "0"));
                if (chapter < 1 || chapter > book.getAsJsonArray("chapters").size()) {
                    return status(0, "Unknown book or chapter");
                }
                JsonArray verses = new JsonArray();
                JsonArray all = book.getAsJsonArray("chapters").get(chapter - 1).getAsJsonArray();
                for (int v = 0; v < all.size(); v++) {
                    JsonObject entry = bibleEntry(book, String.valueOf(chapter), String.valueOf(v + 1));
                    entry.addProperty("Verse", all.get(v).getAsString());
                    verses.add(entry);
                }
                return mag(verses);
            }
            case "api/joinAssociation":
                return keep(path, form, "full_name", "email", "mobile_number", "address");
            case "api/prayerRequest":
                return keep(path, form, "full_name", "email", "prayer_intension", "mobile_number");
            case "backend/api/register_talent_info":
                if (find(array("categories"), "id", form.get("category_id")) == null) {
                    return status(0, "Unknown category");
                }
                return keep(path, form, "user_name", "email", "contact_number", "description");
            case "api/prayer_books": {
                JsonArray prayers = new JsonArray();
                for (int i = 0; i < array("prayer_books").size(); i++) {
                    JsonObject prayer = new JsonObject();
                    prayer.addProperty("prayer_heading", s(array("prayer_books").get(i).getAsJsonObject(), "prayer_heading"));
                    prayer.addProperty("url", base + "prayers/" + (i + 1));
                    prayers.add(prayer);
                }
                return list(prayers);
            }
            case "api/getnotification":
                return list(withBase(array("notifications"), "image"));
            case "api/getevents":
                return list(withBase(array("events"), "event_image"));
            case "api/login": {
                JsonObject user = find(array("users"), "email", form.getOrDefault("email", ""));
                if (user == null || !s(user, "password").equals(form.get("password"))) {
                    return status(0, "Invalid email or password");
                }
                JsonObject reply = status(1, "Login successful");
                reply.addProperty("user_id", s(user, "id"));
                return reply;
            }
            case "api/getProfile": {
                JsonObject user = user(form.get("user_id"));
                if (user == null) {
                    return status(0, "Unknown user");
                }
                JsonObject profile = new JsonObject();
                for (String key : new String[]{"full_name", "email", "mobile_number", "image"}) {
                    profile.addProperty(key, s(user, key));
                }
                JsonObject reply = status(1, null);
                reply.add("msg", profile);
                return reply;
            }
            case "backend/api/update-profile": {
                JsonObject user = user(form.get("user_id"));
                if (user == null) {
                    return status(0, "Unknown user");
                }
                JsonObject reply = keep(path, form, "full_name", "email", "mobile_number");
                if (reply.get("status").getAsInt() == 1) {
                    for (String key : new String[]{"full_name", "email", "mobile_number"}) {
                        user.addProperty(key, form.get(key));
                    }
                    if (form.containsKey("image")) {
                        uploads.put(s(user, "id"), form.get("image").getBytes(StandardCharsets.ISO_8859_1));
                        user.addProperty("image", base + "uploads/" + s(user, "id"));
                    }
                }
                return reply;
            }
            default:
                return null;
        }
    }

    /** Keeps a form whose required fields are all given; else names the first missing one. */
    private JsonObject keep(String path, Map<String, String> form, String... required) {
        for (String field : required) {
            if (form.getOrDefault(field, "").trim().isEmpty()) {
                return status(0, "Please enter " + field.replace('_', ' '));
            }
        }
        forms.computeIfAbsent(path, k -> new ArrayList<>()).add(form);
        return status(1, "Submitted successfully");
    }

    private JsonObject channel(JsonObject channel, String userId) {
        JsonObject copy = channel.deepCopy();
        copy.addProperty("link", base + s(channel, "link"));
        copy.addProperty("image", base + s(channel, "image"));
        boolean liked = likes.getOrDefault(userId, new LinkedHashSet<>()).contains(s(channel, "id"));
        copy.addProperty("like_status", liked ? "like" : "dislike");
        return copy;
    }

    private static JsonObject bibleEntry(JsonObject book, String chapter, String verse) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", s(book, "id") + "-" + chapter + "-" + verse);
        entry.addProperty("VerseID", chapter + ":" + verse);
        entry.addProperty("VID", verse);
        entry.addProperty("BookID", s(book, "id"));
        entry.addProperty("BookNameHin", s(book, "hin"));
        entry.addProperty("BookNameEng", s(book, "eng"));
        entry.addProperty("ChepterNo", chapter);
        entry.addProperty("VerseNo", verse);
        return entry;
    }

    private JsonArray withBase(JsonArray items, String key) {
        JsonArray copy = items.deepCopy();
        for (JsonElement e : copy) {
            e.getAsJsonObject().addProperty(key, base + s(e.getAsJsonObject(), key));
        }
        return copy;
    }

    private JsonObject user(String id) {
        return find(array("users"), "id", id);
    }

    private JsonArray array(String key) {
        return data.getAsJsonArray(key);
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The 0-based index named by a 1-based number, or -1. */
    private static int index(String number, JsonArray items) {
        try {
            int i = Integer.parseInt(number) - 1;
            return i >= 0 && i < items.size() ? i : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String s(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    private static JsonObject status(int status, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        if (msg != null) {
            reply.addProperty("msg", msg);
        }
        return reply;
    }

    private static JsonObject list(JsonArray items) {
        JsonObject reply = status(1, null);
        reply.add("msg", items);
        return reply;
    }

    /** The Bible paths answer under "mag". */
    private static JsonObject mag(JsonArray items) {
        JsonObject reply = status(1, null);
        reply.add("mag", items);
        return reply;
    }

    private static Map<String, String> urlEncoded(byte[] raw) {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(raw, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** Text parts as UTF-8; a file part's bytes are kept in an ISO-8859-1 string. */
    private static Map<String, String> multipart(byte[] raw, String contentType) {
        Map<String, String> form = new HashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (split < 0 || nameAt < 0 || nameAt > split) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(split + 4, part.length() - 2);
            boolean file = part.substring(0, split).contains("filename=");
            form.put(name, file ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return form;
    }

    /** A solid placeholder picture whose colour comes from its name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** One second of silence as 8 kHz 8-bit mono WAV: the placeholder for streams and the radio. */
    private static byte[] silence() {
        int samples = 8000;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        while (wav.hasRemaining()) {
            wav.put((byte) 0x80);
        }
        return wav.array();
    }
}
