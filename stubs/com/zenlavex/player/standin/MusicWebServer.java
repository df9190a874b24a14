package com.zenlavex.player.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the two online services of the music player, which can't be reached here: Last.fm's
 * web API (artist.getinfo, JSON, under /2.0/) and KuGou's lyric server (search and download, under
 * /kugou/). One local HTTP server on 127.0.0.1 and a free port. Artists are read from
 * dataDir/artists/*.properties (name, summary, content, published, image: a file in that folder,
 * served under /images/); lyrics from dataDir/lyrics/*.lrc (title from [ti:], singer from [ar:],
 * duration from [length:] or the last time tag).
 */
public class MusicWebServer {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\]");
    private static final Pattern TAG = Pattern.compile("^\\[(ti|ar|length):(.*)\\]\\s*$");

    private final File dataDir;
    private final HttpServer server;
    private final ExecutorService executor;

    private MusicWebServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/2.0/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                lastFm(exchange);
            }
        });
        server.createContext("/kugou/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                kugou(exchange);
            }
        });
        server.createContext("/images/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                image(exchange);
            }
        });
    }

    /**
     * dataDir holds the folders artists/ and lyrics/.
     */
    public static MusicWebServer start(File dataDir) {
        try {
            MusicWebServer musicWebServer = new MusicWebServer(dataDir);
            musicWebServer.server.start();
            return musicWebServer;
        } catch (IOException e) {
            throw new IllegalStateException("music web server not started", e);
        }
    }

    public String lastFmBaseUrl() {
        return base() + "2.0/";
    }

    public String kugouBaseUrl() {
        return base() + "kugou/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    // Last.fm: ?method=artist.getinfo&artist=NAME&api_key=KEY&format=json
    private void lastFm(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        // Any non-empty key passes here, unlike Last.fm, which rejects keys it has not issued.
        if (query.get("api_key") == null || query.get("api_key").isEmpty()) {
            send(exchange, HttpURLConnection.HTTP_OK, "application/json", lastFmError(10, "Invalid API key - You must be granted a valid key by last.fm"));
            return;
        }
        // Only artist.getinfo is answered, so Last.fm's other methods all get error 3 here.
        if (!"artist.getinfo".equalsIgnoreCase(query.get("method"))) {
            send(exchange, HttpURLConnection.HTTP_OK, "application/json", lastFmError(3, "Invalid Method - No method with that name in this package"));
            return;
        }
        // Lookup is by name alone; the mbid, autocorrect and lang parameters that Last.fm's
        // artist.getinfo accepts are ignored here.
        Properties entry = findArtist(query.get("artist"));
        if (entry == null) {
            send(exchange, HttpURLConnection.HTTP_OK, "application/json", lastFmError(6, "The artist you supplied could not be found"));
            return;
        }
        // The reply holds only name, mbid, url, image and bio, with mbid always empty, while
        // Last.fm's also carries stats, similar artists and tags.
        JsonObject artist = new JsonObject();
        artist.addProperty("name", entry.getProperty("name"));
        artist.addProperty("mbid", "");
        artist.addProperty("url", "https://www.last.fm/music/" + encodePath(entry.getProperty("name")));
        JsonArray images = new JsonArray();
        String image = entry.getProperty("image");
        for (String size : new String[]{"small", "medium", "large", "extralarge", "mega"}) {
            JsonObject artwork = new JsonObject();
            artwork.addProperty("#text", image == null ? "" : base() + "images/" + image);
            artwork.addProperty("size", size);
            images.add(artwork);
        }
        artist.add("image", images);
        JsonObject bio = new JsonObject();
        bio.addProperty("published", entry.getProperty("published", ""));
        bio.addProperty("summary", entry.getProperty("summary", ""));
        bio.addProperty("content", entry.getProperty("content", entry.getProperty("summary", "")));
        artist.add("bio", bio);
        JsonObject answer = new JsonObject();
        answer.add("artist", artist);
        send(exchange, HttpURLConnection.HTTP_OK, "application/json", answer.toString());
    }

    private static String lastFmError(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", code);
        error.addProperty("message", message);
        error.add("links", new JsonArray());
        return error.toString();
    }

    private Properties findArtist(String name) throws IOException {
        if (name == null) {
            return null;
        }
        File[] files = new File(dataDir, "artists").listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (!file.getName().endsWith(".properties")) {
                continue;
            }
            Properties entry = new Properties();
            Reader reader = new InputStreamReader(new FileInputStream(file), UTF_8);
            try {
                entry.load(reader);
            } finally {
                reader.close();
            }
            if (name.trim().equalsIgnoreCase(entry.getProperty("name", "").trim())) {
                return entry;
            }
        }
        return null;
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        File file = new File(new File(dataDir, "artists"), name);
        if (name.contains("/") || name.contains("..") || !file.isFile()) {
            send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found");
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    // KuGou: search?ver=1&man=yes&client=pc&keyword=K&duration=MS and
    // download?ver=1&client=pc&fmt=lrc&charset=C&id=ID&accesskey=KEY
    private void kugou(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/kugou/".length());
        Map<String, String> query = query(exchange);
        if ("search".equals(path)) {
            search(exchange, query);
        } else if ("download".equals(path)) {
            download(exchange, query);
        } else {
            send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found");
        }
    }

    private void search(HttpExchange exchange, Map<String, String> query) throws IOException {
        String keyword = normalize(query.get("keyword"));
        final long duration = parseLong(query.get("duration"));
        List<Lyric> found = new ArrayList<Lyric>();
        if (!keyword.isEmpty()) {
            for (Lyric lyric : lyrics()) {
                String title = normalize(lyric.title);
                if (!title.isEmpty() && (title.contains(keyword) || keyword.contains(title))) {
                    found.add(lyric);
                }
            }
        }
        // the closest length first when the duration is known
        if (duration > 0) {
            Collections.sort(found, new Comparator<Lyric>() {
                @Override
                public int compare(Lyric a, Lyric b) {
                    return Long.compare(Math.abs(a.duration - duration), Math.abs(b.duration - duration));
                }
            });
        }
        JsonArray candidates = new JsonArray();
        for (Lyric lyric : found) {
            JsonObject candidate = new JsonObject();
            candidate.addProperty("id", lyric.id);
            candidate.addProperty("accesskey", lyric.accessKey);
            candidate.addProperty("song", lyric.title);
            candidate.addProperty("singer", lyric.singer);
            candidate.addProperty("duration", lyric.duration);
            candidate.addProperty("score", duration > 0 ? Math.max(0, 100 - Math.abs(lyric.duration - duration) / 1000) : 50);
            candidates.add(candidate);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.addProperty("info", "OK");
        answer.addProperty("errcode", 200);
        answer.addProperty("errmsg", "OK");
        answer.addProperty("keyword", query.get("keyword"));
        answer.addProperty("proposal", found.isEmpty() ? "" : found.get(0).id);
        answer.add("candidates", candidates);
        send(exchange, HttpURLConnection.HTTP_OK, "application/json", answer.toString());
    }

    private void download(HttpExchange exchange, Map<String, String> query) throws IOException {
        Lyric match = null;
        for (Lyric lyric : lyrics()) {
            if (lyric.id.equals(query.get("id")) && lyric.accessKey.equals(query.get("accesskey"))) {
                match = lyric;
            }
        }
        JsonObject answer = new JsonObject();
        if (match == null || !"lrc".equals(query.get("fmt"))) {
            answer.addProperty("status", 404);
            answer.addProperty("info", "no lyric");
            answer.addProperty("error_code", 404);
            send(exchange, HttpURLConnection.HTTP_OK, "application/json", answer.toString());
            return;
        }
        String charsetName = query.get("charset") == null ? "utf8" : query.get("charset");
        Charset charset = Charset.isSupported(charsetName) ? Charset.forName(charsetName) : UTF_8;
        byte[] bytes = new String(Files.readAllBytes(match.file.toPath()), UTF_8).getBytes(charset);
        answer.addProperty("status", 200);
        answer.addProperty("info", "OK");
        answer.addProperty("error_code", 0);
        answer.addProperty("fmt", "lrc");
        answer.addProperty("contenttype", 0);
        answer.addProperty("charset", Charset.isSupported(charsetName) ? charsetName : "utf8");
        answer.addProperty("content", java.util.Base64.getEncoder().encodeToString(bytes));
        answer.addProperty("id", match.id);
        send(exchange, HttpURLConnection.HTTP_OK, "application/json", answer.toString());
    }

    private static class Lyric {
        File file;
        String id;
        String accessKey;
        String title;
        String singer = "";
        long duration;
    }

    private List<Lyric> lyrics() throws IOException {
        List<Lyric> lyrics = new ArrayList<Lyric>();
        File[] files = new File(dataDir, "lyrics").listFiles();
        if (files == null) {
            return lyrics;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (!file.getName().endsWith(".lrc")) {
                continue;
            }
            Lyric lyric = new Lyric();
            lyric.file = file;
            lyric.title = file.getName().substring(0, file.getName().length() - 4);
            byte[] digest = md5(file.getName());
            lyric.id = String.valueOf(((digest[0] & 0x7f) << 24 | (digest[1] & 0xff) << 16 | (digest[2] & 0xff) << 8 | (digest[3] & 0xff)) % 90000000 + 10000000);
            StringBuilder key = new StringBuilder();
            for (byte b : digest) {
                key.append(String.format(Locale.US, "%02X", b));
            }
            lyric.accessKey = key.toString();
            long length = -1;
            long lastTime = 0;
            for (String line : new String(Files.readAllBytes(file.toPath()), UTF_8).split("\r?\n")) {
                Matcher tag = TAG.matcher(line.trim());
                if (tag.matches()) {
                    String value = tag.group(2).trim();
                    if ("ti".equals(tag.group(1))) {
                        lyric.title = value;
                    } else if ("ar".equals(tag.group(1))) {
                        lyric.singer = value;
                    } else {
                        Matcher time = TIME_TAG.matcher("[" + value + "]");
                        if (time.matches()) {
                            length = millis(time);
                        }
                    }
                    continue;
                }
                Matcher time = TIME_TAG.matcher(line);
                while (time.find()) {
                    lastTime = Math.max(lastTime, millis(time));
                }
            }
            lyric.duration = length >= 0 ? length : lastTime;
            lyrics.add(lyric);
        }
        return lyrics;
    }

    private static long millis(Matcher time) {
        return Long.parseLong(time.group(1)) * 60000 + Math.round(Double.parseDouble(time.group(2)) * 1000);
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String normalize(String text) {
        return text == null ? "" : text.trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
    }

    private static long parseLong(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String encodePath(String text) throws UnsupportedEncodingException {
        return java.net.URLEncoder.encode(text, "UTF-8");
    }

    private static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
