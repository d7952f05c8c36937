// Stand-in for the news site's web API, which can't be had here. It answers every URL that
// com.evvitec.android.util.ApiUrl builds, from stubs/data/news.json, on 127.0.0.1 only.
package com.evvitec.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Answers in the JSON util.JsonParser reads; comments, replies and votes are kept in memory and
 * placeholder PNGs are served under /img/. {@link #start(int)} sets news.api.base to it.
 */
public final class NewsApiServer {
    public static final String BASE_PROPERTY = "news.api.base";
    static final int LIST_PAGE = 8, COMMENT_PAGE = 5, RANK_SIZE = 10;

    private final HttpServer server;
    private final String base, previousBase;
    private final List<Row> topics, articles, comments;
    private long nextCommentId;

    /** One JSON object, as read from news.json or written in an answer. */
    @SuppressWarnings("serial")
    static final class Row extends LinkedHashMap<String, Object> {
    }

    @SuppressWarnings("unchecked")
    private NewsApiServer(int port) throws IOException {
        Row data = (Row) new Json(new String(resource("news.json"), StandardCharsets.UTF_8)).value();
        topics = (List<Row>) data.get("topics");
        articles = (List<Row>) data.get("articles");
        comments = (List<Row>) data.get("comments");
        articles.sort(desc("sid"));
        for (Row c : comments) nextCommentId = Math.max(nextCommentId, num(c, "tid") + 1);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        previousBase = System.getProperty(BASE_PROPERTY);
    }

    /** Starts on the port (0 = any free one) and points news.api.base at it. */
    public static NewsApiServer start(int port) throws IOException {
        NewsApiServer s = new NewsApiServer(port);
        s.server.start();
        System.setProperty(BASE_PROPERTY, s.base);
        return s;
    }

    /** Stops the server and puts news.api.base back as it was. */
    public void stop() {
        server.stop(0);
        if (previousBase == null) System.clearProperty(BASE_PROPERTY);
        else System.setProperty(BASE_PROPERTY, previousBase);
    }

    public String baseUrl() {
        return base;
    }

    public static void main(String[] args) throws Exception {
        NewsApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("News API stand-in at " + s.base);
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object result;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.matches("/img/[a-z-]+\\.png")) {
                send(ex, 200, "image/png", resource(path.substring(5)));
                return;
            }
            synchronized (this) {
                switch (path) {
                    case "/topics": result = topicList(); break;
                    case "/articles": result = articleList(q); break;
                    case "/rank": result = rank(q.get("type")); break;
                    case "/hotcomments": result = hotComments(); break;
                    case "/article": result = article(q.get("id")); break;
                    case "/comments": result = commentPage(q); break;
                    case "/comment/add": result = addComment(q); break;
                    case "/comment/vote": result = vote(q); break;
                    default: throw new NoSuchElementException("no such call: " + path);
                }
            }
        } catch (NoSuchElementException e) {
            code = 404;
            result = e.getMessage();
        } catch (RuntimeException e) {
            code = 400;
            result = String.valueOf(e.getMessage());
        }
        StringBuilder sb = new StringBuilder();
        Json.write(sb, obj("status", code == 200 ? "success" : "error", "result", result));
        send(ex, code, "application/json; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private List<Object> topicList() {
        List<Object> out = new ArrayList<>();
        for (Row t : topics) out.add(obj("name", t.get("name"), "type", "topic", "value", t.get("id")));
        return out;
    }

    /** A page of the latest (or one topic's) articles, or the next ones newer/older than an id. */
    private List<Object> articleList(Map<String, String> q) {
        String topic = q.get("topic");
        List<Row> all = new ArrayList<>();
        for (Row a : articles) if (topic == null || topic.equals(a.get("topic"))) all.add(a);
        int from = 0, to = all.size();
        if (q.containsKey("newer")) {
            long id = Long.parseLong(q.get("newer"));
            while (to > 0 && num(all.get(to - 1), "sid") <= id) to--;
            from = Math.max(0, to - LIST_PAGE);
        } else if (q.containsKey("older")) {
            long id = Long.parseLong(q.get("older"));
            while (from < to && num(all.get(from), "sid") >= id) from++;
        }
        List<Object> out = new ArrayList<>();
        for (Row a : all.subList(from, Math.min(to, from + LIST_PAGE))) out.add(listItem(a, num(a, "views")));
        return out;
    }

    /** Articles sorted by comments, support, views or hot; the number is also given as counter. */
    private List<Object> rank(String type) {
        if (type == null || !type.matches("comments|support|views|hot")) throw new IllegalArgumentException("bad rank type");
        List<Row> all = new ArrayList<>(articles);
        all.sort(Comparator.comparingLong((Row a) -> score(a, type)).reversed());
        List<Object> out = new ArrayList<>();
        for (Row a : all.subList(0, Math.min(RANK_SIZE, all.size()))) out.add(listItem(a, score(a, type)));
        return out;
    }

    private long score(Row a, String type) {
        return type.equals("comments") ? commentsOf(a.get("sid")).size() : num(a, type);
    }

    private Row listItem(Row a, long counter) {
        return obj("sid", str(a, "sid"), "topic", a.get("topic"), "title", a.get("title"), "pubtime", a.get("time"),
                "summary", str(a, "summary"), "comments", commentsOf(a.get("sid")).size(), "ratings", num(a, "hot"),
                "ratings_story", 0, "score", num(a, "support"), "score_story", 0, "counter", counter,
                "topic_logo", str(topic(a), "logo"), "thumb", str(a, "thumb"));
    }

    /** The article itself; each read counts as a view. */
    private Row article(String id) {
        Row a = find(articles, "sid", id);
        a.put("views", num(a, "views") + 1);
        return obj("sid", str(a, "sid"), "catid", Long.parseLong(str(a, "topic")), "aid", a.get("editor"),
                "title", a.get("title"), "shorttitle", a.get("title"), "brief", str(a, "sid"), "time", a.get("time"),
                "source", a.get("source"), "hometext", str(a, "summary"), "bodytext", str(a, "body"),
                "comments", commentsOf(a.get("sid")).size());
    }

    /** One page of an article's comments, newest first. */
    private List<Object> commentPage(Map<String, String> q) {
        Row a = find(articles, "sid", q.get("id"));
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        List<Row> all = commentsOf(a.get("sid"));
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * COMMENT_PAGE; i < Math.min(all.size(), page * COMMENT_PAGE); i++) {
            Row c = all.get(i);
            out.add(obj("tid", str(c, "tid"), "pid", str(c, "pid"), "username", c.get("user"), "created_time", c.get("time"),
                    "content", c.get("content"), "support", str(c, "support"), "against", str(c, "against")));
        }
        return out;
    }

    /** The most supported comments of all articles. */
    private List<Object> hotComments() {
        List<Row> all = new ArrayList<>(comments);
        all.sort(Comparator.comparingLong((Row c) -> num(c, "support")).reversed().thenComparing(desc("tid")));
        List<Object> out = new ArrayList<>();
        for (Row c : all.subList(0, Math.min(RANK_SIZE, all.size()))) {
            out.add(obj("cid", str(c, "tid"), "sid", str(c, "sid"), "username", c.get("user"), "comment", c.get("content"),
                    "subject", find(articles, "sid", str(c, "sid")).get("title")));
        }
        return out;
    }

    /** A new comment, or with pid a reply to a comment of the same article. */
    private Row addComment(Map<String, String> q) {
        Row a = find(articles, "sid", q.get("id"));
        String content = q.getOrDefault("content", "").trim(), pid = q.getOrDefault("pid", "0");
        if (content.isEmpty() || content.length() > 1000) throw new IllegalArgumentException("empty or too long comment");
        if (!pid.equals("0") && !str(find(comments, "tid", pid), "sid").equals(str(a, "sid"))) throw new IllegalArgumentException("reply to another article's comment");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Row c = obj("tid", nextCommentId++, "sid", a.get("sid"), "pid", Long.parseLong(pid), "user", "",
                "time", now, "content", content, "support", 0L, "against", 0L);
        comments.add(c);
        return obj("tid", str(c, "tid"));
    }

    /** flag 1 supports a comment, 0 opposes it. */
    private Row vote(Map<String, String> q) {
        Row c = find(comments, "tid", q.get("tid"));
        String key = "1".equals(q.get("flag")) ? "support" : "0".equals(q.get("flag")) ? "against" : null;
        if (key == null) throw new IllegalArgumentException("flag must be 1 or 0");
        c.put(key, num(c, key) + 1);
        return obj("support", num(c, "support"), "against", num(c, "against"));
    }

    private List<Row> commentsOf(Object sid) {
        List<Row> out = new ArrayList<>();
        for (Row c : comments) if (c.get("sid").equals(sid)) out.add(c);
        out.sort(desc("tid"));
        return out;
    }

    private Row topic(Row a) {
        return find(topics, "id", str(a, "topic"));
    }

    private static Row find(List<Row> list, String key, String value) {
        for (Row m : list) if (String.valueOf(m.get(key)).equals(value)) return m;
        throw new NoSuchElementException("no " + key + " " + value);
    }

    private static Comparator<Row> desc(String key) {
        return Comparator.comparingLong((Row m) -> num(m, key)).reversed();
    }

    private static long num(Row m, String key) {
        return ((Number) m.get(key)).longValue();
    }

    /** A value as text, with {base} made the server's own address. */
    private String str(Row m, String key) {
        return String.valueOf(m.get(key)).replace("{base}", base);
    }

    private static Row obj(Object... kv) {
        Row m = new Row();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            int eq = p.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(p.substring(0, eq), "UTF-8"), URLDecoder.decode(p.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = NewsApiServer.class.getResourceAsStream("/" + name)) {
            if (in == null) throw new NoSuchElementException("no resource " + name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) out.write(b);
            return out.toByteArray();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A tiny JSON reader (objects, arrays, strings, whole numbers, true/false/null) and writer. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            char c = next();
            if (c == '{' || c == '[') {
                Row m = new Row();
                List<Object> l = new ArrayList<>();
                i++;
                if (next() != (c == '{' ? '}' : ']')) {
                    do {
                        if (c == '[') {
                            l.add(value());
                        } else {
                            next();
                            String k = string();
                            expect(':');
                            m.put(k, value());
                        }
                    } while (next() == ',' && ++i > 0);
                }
                expect(c == '{' ? '}' : ']');
                return c == '{' ? m : l;
            }
            if (c == '"') return string();
            for (Object lit : new Object[] {true, false, null}) {
                if (s.startsWith(String.valueOf(lit), i)) {
                    i += String.valueOf(lit).length();
                    return lit;
                }
            }
            int start = i;
            while ("-0123456789".indexOf(s.charAt(i)) >= 0) i++;
            return Long.valueOf(s.substring(start, i));
        }

        private char next() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i);
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; sb.append(c)) {
                if (c == '\\') {
                    int e = "bfnrtu".indexOf(c = s.charAt(i++));
                    c = e == 5 ? (char) Integer.parseInt(s.substring(i, i += 4), 16) : e >= 0 ? "\b\f\n\r\t".charAt(e) : c;
                }
            }
            return sb.toString();
        }

        private void expect(char c) {
            if (next() != c) throw new IllegalStateException("JSON: expected " + c + " at " + i);
            i++;
        }

        static void write(StringBuilder sb, Object v) {
            if (v instanceof Map || v instanceof List) {
                boolean map = v instanceof Map;
                sb.append(map ? '{' : '[');
                for (Object o : map ? ((Map<?, ?>) v).entrySet() : (List<?>) v) {
                    if (map) {
                        write(sb, String.valueOf(((Map.Entry<?, ?>) o).getKey()));
                        sb.append(':');
                        o = ((Map.Entry<?, ?>) o).getValue();
                    }
                    write(sb, o);
                    sb.append(',');
                }
                if (sb.charAt(sb.length() - 1) == ',') sb.setLength(sb.length() - 1);
                sb.append(map ? '}' : ']');
            } else if (v == null || v instanceof Number || v instanceof Boolean) {
                sb.append(v);
            } else {
                sb.append('"');
                for (char c : v.toString().toCharArray()) {
                    if (c == '"' || c == '\\') sb.append('\\').append(c);
                    else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
                }
                sb.append('"');
            }
        }
    }
}
