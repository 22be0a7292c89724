// Stand-in of the app's own server, for running and testing the app: answers every endpoint of the
// app's http managers (form POST, envelope {"result","msg","object"}), serves chapter text, comic
// pages, audio and images, and runs the live-message socket (UTF-8 lines of JSON).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static server.Store.asc;
import static server.Store.copy;
import static server.Store.desc;
import static server.Store.eq;
import static server.Store.obj;

public class ReaderServer {
    private static final String AES_KEY = "quavonexreader16";
    private static final long DAY = 24 * 3600 * 1000L;

    interface Endpoint {
        Object call(Req q) throws Exception;
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int d) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return d;
            }
        }

        boolean has(String k) {
            return !s(k).isEmpty();
        }

        <T> List<T> page(List<T> rows, int defLimit) {
            return Store.page(rows, Math.max(1, i("page", 1)), i("limitnum", defLimit));
        }
    }

    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final ServerSocket socket;
    private final String base;
    private final Store db;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final List<PrintWriter> clients = new CopyOnWriteArrayList<>();
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "reader-http");
        t.setDaemon(true);
        return t;
    });
    private final Random random = new Random();
    private int hotNext; // where the next batch of hot words starts

    private ReaderServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        db = new Store(base);
        socket = new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getByName("127.0.0.1"));
        routes();
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
        Thread accept = new Thread(this::acceptLoop, "reader-socket");
        accept.setDaemon(true);
        accept.start();
    }

    public static ReaderServer start(int port) throws IOException {
        return new ReaderServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public int socketPort() {
        return socket.getLocalPort();
    }

    /** A copy of one data table's rows, e.g. for a test to read what clients sent. */
    public List<JSONObject> rows(String table) {
        synchronized (db) {
            return new ArrayList<>(db.table(table));
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try {
            socket.close();
            for (Socket s : sockets) {
                s.close();
            }
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws IOException {
        ReaderServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("server at " + s.baseUrl() + ", message socket on port " + s.socketPort());
    }

    // ---- live messages: one JSON object per line

    /** Sends {"type":"MESSAGE","data":text} to every connected client. */
    public void pushMessage(String text) {
        String line = JSON.toJSONString(obj("type", "MESSAGE", "data", text));
        for (PrintWriter w : clients) {
            w.print(line + "\n");
            w.flush();
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                final Socket s = socket.accept();
                Thread t = new Thread(() -> serveClient(s), "reader-socket-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serveClient(Socket s) {
        PrintWriter out = null;
        sockets.add(s);
        try (Socket c = s; BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
            out = new PrintWriter(new OutputStreamWriter(c.getOutputStream(), StandardCharsets.UTF_8));
            clients.add(out);
            for (String line; (line = in.readLine()) != null; ) {
                JSONObject msg = line.trim().startsWith("{") ? JSON.parseObject(line) : null;
                if (msg != null && "PING".equals(msg.getString("type"))) {
                    out.print(JSON.toJSONString(obj("type", "PONG", "clientId", msg.getString("clientId"), "data", "")) + "\n");
                    out.flush();
                }
            }
        } catch (Exception ignored) {
        } finally {
            clients.remove(out);
            sockets.remove(s);
        }
    }

    // ---- http

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        try {
            Req q = parse(ex);
            Endpoint e = endpoints.get(path);
            if (e == null) {
                byte[] file = file(path);
                send(ex, file == null ? 404 : 200, type(path), file == null ? new byte[0] : file);
                return;
            }
            JSONObject reply;
            try {
                Object o;
                synchronized (db) {
                    o = e.call(q);
                }
                String object = o == null ? "" : o instanceof String ? (String) o
                        : JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
                reply = obj("result", "0000", "msg", "成功", "object", object);
            } catch (Fail f) {
                reply = obj("result", f.code, "msg", f.getMessage(), "object", f.getMessage());
            }
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + Integer.toHexString(random.nextInt()) + "; Path=/");
            send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String type(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".wav") ? "audio/wav"
                : path.endsWith(".html") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req q = new Req();
        form(q, ex.getRequestURI().getRawQuery());
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/form-data")) {
            String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
            String body = new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                byte[] data = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!m.find()) {
                    continue;
                }
                if (head.contains("filename=")) {
                    q.files.put(m.group(1), data);
                } else {
                    q.p.put(m.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
        } else {
            form(q, new String(buf.toByteArray(), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void form(Req q, String text) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eqAt = pair.indexOf('=');
            if (eqAt > 0) {
                q.p.put(URLDecoder.decode(pair.substring(0, eqAt), "UTF-8"), URLDecoder.decode(pair.substring(eqAt + 1), "UTF-8"));
            }
        }
    }

    // ---- content files

    private byte[] file(String path) throws IOException {
        String[] seg = path.split("/");
        if (path.startsWith("upload/")) {
            return uploads.get(seg[1]);
        }
        if (path.startsWith("img/") && path.endsWith(".png")) {
            return png(path, 90, 120);
        }
        if (path.startsWith("comic/") && seg.length == 3 && db.get("chapters", seg[1]) != null) {
            return png(path, 360, 480);
        }
        if (path.startsWith("content/") || path.startsWith("audio/")) {
            JSONObject ch = db.get("chapters", seg[1].replaceAll("\\..*", ""));
            if (ch == null) {
                return null;
            }
            return path.startsWith("audio/") ? wav() : chapterText(ch).getBytes(StandardCharsets.UTF_8);
        }
        if (path.startsWith("download/")) {
            return ("apk " + path).getBytes(StandardCharsets.UTF_8);
        }
        if (path.startsWith("page/")) {
            return ("<html><body><h3>" + path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    private static byte[] png(String name, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.setColor(c.darker());
        g.fillRect(w / 8, h / 3, w * 3 / 4, h / 6);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** One second of a 440 Hz tone, 8 kHz 8-bit mono PCM. */
    private static byte[] wav() {
        int n = 8000;
        byte[] b = new byte[44 + n];
        java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bb.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) {
            bb.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        return b;
    }

    private String chapterText(JSONObject ch) {
        JSONObject book = db.get("books", ch.get("bookid"));
        StringBuilder sb = new StringBuilder(ch.getString("title")).append("\n\n");
        for (int i = 1; i <= 12; i++) {
            sb.append("　　").append(book.getString("name")).append("·").append(ch.getString("title")).append("，第").append(i)
                    .append("段。风从远处吹来，故事在这里继续展开，人物各怀心事，向着未知的明天走去。\n");
        }
        return sb.toString();
    }

    static String encrypt(String text) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        StringBuilder hex = new StringBuilder();
        for (byte b : c.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static String compress(String json) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return java.util.Base64.getEncoder().encodeToString(out.toByteArray());
    }

    // ---- helpers over the data

    private void on(String name, Endpoint e) {
        endpoints.put(name, e);
    }

    private static Fail fail(String msg) {
        return new Fail("0001", msg);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private JSONObject user(Object id) {
        return db.get("users", id);
    }

    private JSONObject needUser(Req q) {
        JSONObject u = user(q.s("userid"));
        if (u == null) {
            throw fail("请先登录");
        }
        return u;
    }

    private JSONObject needBook(Req q) {
        JSONObject b = db.get("books", q.s("bookid"));
        if (b == null) {
            throw fail("书籍不存在");
        }
        return b;
    }

    private static boolean banned(JSONObject u) {
        return u.getLongValue("banuntil") > now();
    }

    private static void inc(JSONObject row, String field, int by) {
        row.put(field, row.getIntValue(field) + by);
    }

    /** The writer's name and picture for a row with a userid. */
    private JSONObject withUser(JSONObject row) {
        JSONObject v = copy(row);
        JSONObject u = user(row.get("userid"));
        if (u != null) {
            v.put("nickname", u.getString("nickname"));
            v.put("headphoto", u.getString("headphoto"));
            v.put("viplevel", u.getIntValue("viplevel"));
            v.put("readsex", u.getIntValue("readsex"));
            v.put("postlevel", u.getIntValue("postlevel"));
        }
        return v;
    }

    /** A book as list item, under the names the different list beans read. */
    private JSONObject bookItem(JSONObject b) {
        JSONObject v = copy(b);
        v.put("bookid", b.get("id"));
        v.put("bookname", b.get("name"));
        v.put("wordsnum", b.get("wordsnumber"));
        v.put("bookwords", b.get("wordsnumber"));
        v.put("booksontype", b.get("sontype"));
        v.put("remark", b.get("bookphoto"));
        v.put("shelf", b.get("collectnum"));
        v.put("cartoonauthor", b.getIntValue("type") >= 3 ? b.getString("str3") : "");
        return v;
    }

    private List<JSONObject> bookItems(List<JSONObject> books) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : books) {
            out.add(bookItem(b));
        }
        return out;
    }

    /** The first digit of sontype: 1 boys, 2 girls, 3 comics, 4 audio. */
    private List<JSONObject> booksOf(String category) {
        return db.where("books", b -> b.getString("sontype").startsWith(category));
    }

    private List<JSONObject> chapters(Object bookId) {
        return asc(db.where("chapters", c -> eq(c, "bookid", bookId)), "id");
    }

    private JSONObject bought(String userId, Object chapterId) {
        return db.first("bought", r -> eq(r, "userid", userId) && eq(r, "sectionid", chapterId));
    }

    private JSONObject shelfEntry(String userId, Object bookId) {
        return db.first("shelf", r -> eq(r, "userid", userId) && eq(r, "bookid", bookId));
    }

    private JSONObject sub(String userId, Object bookId) {
        return db.first("subs", r -> eq(r, "userid", userId) && eq(r, "bookid", bookId));
    }

    private int fansScore(Object userId, Object bookId) {
        int fs = 0;
        for (JSONObject c : db.where("consumes", r -> eq(r, "consumetype", 6) && eq(r, "userid", userId) && eq(r, "bookid", bookId))) {
            fs += c.getIntValue("consumenum");
        }
        return fs;
    }

    private JSONObject fansLevel(int fs) {
        JSONObject level = null;
        for (JSONObject l : asc(db.table("fanslevels"), "fs")) {
            if (fs >= l.getIntValue("fs")) {
                level = l;
            }
        }
        return level;
    }

    private JSONObject nextFansLevel(int fs) {
        return db.first("fanslevels", l -> l.getIntValue("fs") > fs);
    }

    private JSONObject consume(JSONObject u, JSONObject book, int num, int type, int moneyType, String note) {
        return db.add("consumes", obj("userid", u.get("id"), "bookid", book == null ? 0 : book.get("id"), "bookname", book == null ? "" : book.get("name"),
                "consumenum", num, "consumetype", type, "moneytype", moneyType, "createdt", now(), "note", note));
    }

    /** Spends free beans first, then beans. */
    private void spend(JSONObject u, int cost) {
        if (u.getIntValue("freebeans") + u.getIntValue("beans") < cost) {
            throw fail("书豆余额不足");
        }
        int free = Math.min(cost, u.getIntValue("freebeans"));
        inc(u, "freebeans", -free);
        inc(u, "beans", free - cost);
    }

    private JSONObject topic(JSONObject ch, JSONObject book, String userId) throws Exception {
        JSONObject t = obj("id", ch.get("id"), "bookid", ch.get("bookid"), "title", ch.get("title"), "type", ch.get("type"),
                "price", ch.get("price"), "str1", ch.getString("str1") == null ? "" : ch.getString("str1"), "ftpurl", "");
        JSONObject b = bought(userId, ch.get("id"));
        t.put("consumeid", b == null ? "" : b.getString("id"));
        int type = book.getIntValue("type");
        if (type == 3) {
            List<String> pages = new ArrayList<>();
            for (int i = 1; i <= ch.getIntValue("pages"); i++) {
                pages.add(i + ".png");
            }
            t.put("ftpurl", base + "comic/" + ch.get("id") + "/");
            t.put("contenturl", encrypt(String.join(";", pages)));
        } else {
            t.put("contenturl", encrypt(base + (type == 4 ? "audio/" + ch.get("id") + ".wav" : "content/" + ch.get("id") + ".txt")));
        }
        return t;
    }

    /** Time-limited free: a store entry of a free section still running. */
    private long freeUntil(Object bookId) {
        long until = 0;
        for (JSONObject e : db.where("store", r -> eq(r, "bookid", bookId) && r.getLongValue("bookendtime") > now())) {
            until = Math.max(until, e.getLongValue("bookendtime"));
        }
        return until;
    }

    private int discount(JSONObject book, JSONObject u) {
        int vip = u == null ? 100 : u.getIntValue("viplevel") == 2 ? 80 : u.getIntValue("viplevel") == 3 ? 60 : 100;
        int d = book.getIntValue("discount");
        return Math.min(d > 0 && d < 100 ? d : 100, vip);
    }

    private JSONObject storeItem(JSONObject e) {
        JSONObject b = db.get("books", e.get("bookid"));
        JSONObject v = b == null ? obj() : bookItem(b);
        v.putAll(e);
        v.put("booksontype", b == null ? 0 : b.get("sontype"));
        if (!e.containsKey("remark")) {
            v.put("remark", "");
        }
        return v;
    }

    private JSONObject postView(JSONObject p, String userId) {
        JSONObject v = withUser(p);
        JSONObject like = approve(userId, "1", "1", p.get("id"));
        JSONObject collect = approve(userId, "2", "1", p.get("id"));
        v.put("fabulousid", like == null ? 0 : like.get("id"));
        v.put("collectionid", collect == null ? 0 : collect.get("id"));
        if (!v.containsKey("lastdt")) {
            v.put("lastdt", p.get("createdt"));
        }
        return v;
    }

    private static String title(JSONObject target) {
        return target.containsKey("title") ? target.getString("title") : target.getString("comment");
    }

    private JSONObject approve(String userId, String type, String postType, Object postId) {
        return db.first("approves", r -> eq(r, "userid", userId) && eq(r, "type", type) && eq(r, "posttype", postType) && eq(r, "postid", postId));
    }

    private JSONObject replyView(JSONObject r, String userId) {
        JSONObject v = withUser(r);
        JSONObject like = approve(userId, "1", "2", r.get("id"));
        v.put("fabulousid", like == null ? 0 : like.get("id"));
        JSONObject to = db.get(r.containsKey("gameid") ? "gamecomments" : "postreplies", r.get("resvertid"));
        JSONObject toUser = user(r.get("resvertuserid"));
        v.put("resvertusername", toUser == null ? "" : toUser.getString("nickname"));
        v.put("resvertcomment", to == null ? "" : to.getString("comment"));
        v.put("resvertindexnum", to == null ? "" : to.getString("indexnum"));
        return v;
    }

    private JSONObject commentView(JSONObject c, String userId) {
        JSONObject v = withUser(c);
        JSONObject like = db.first("commentlikes", r -> eq(r, "userid", userId) && eq(r, "commentid", c.get("id")));
        v.put("commentid", like == null ? "" : like.getString("id"));
        v.put("str1", v.getIntValue("viplevel") >= 2 ? "CNY" : "");
        JSONObject to = user(c.get("resvertuserid"));
        v.put("resnickname", to == null ? "" : to.getString("nickname"));
        v.put("resheadphoto", to == null ? "" : to.getString("headphoto"));
        if (!v.containsKey("lastdt")) {
            v.put("lastdt", c.get("createdt"));
        }
        return v;
    }

    private List<JSONObject> signs(Object userId) {
        return asc(db.where("signs", r -> eq(r, "userid", userId)), "createdt");
    }

    private static int dayIndex(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
    }

    /** Days signed in a row, ending today or yesterday. */
    private int streak(Object userId) {
        Set<Integer> days = new HashSet<>();
        for (JSONObject s : signs(userId)) {
            days.add(dayIndex(s.getLongValue("createdt")));
        }
        long t = now();
        if (!days.contains(dayIndex(t))) {
            t -= DAY;
        }
        int n = 0;
        while (days.contains(dayIndex(t))) {
            n++;
            t -= DAY;
        }
        return n;
    }

    private JSONObject task(Object userId, Object taskId) {
        JSONObject t = db.first("tasks", r -> eq(r, "userid", userId) && eq(r, "taskid", taskId));
        return t != null ? t : obj("userid", userId, "taskid", taskId, "done", false, "bean", false, "cash", false);
    }

    private JSONObject saveTask(JSONObject t) {
        if (!db.table("tasks").contains(t)) {
            db.table("tasks").add(t);
        }
        return t;
    }

    private String order(Req q, Object userId, String kind) {
        String goodsId = q.s("goodsid");
        JSONObject goods = db.get("products", goodsId);
        if (goods == null) {
            goods = db.get("monthlygoods", goodsId);
        }
        if (goods == null && !q.has("days")) {
            throw fail("商品不存在");
        }
        JSONObject o = db.add("orders", obj("userid", userId, "goodsid", goodsId, "kind", kind, "days", q.s("days"),
                "amount", goods == null ? 0 : goods.get("price"), "statu", 0, "createdt", now()));
        return "orderno=R" + o.get("id") + "&goodsid=" + goodsId + "&userid=" + userId + "&amount=" + o.get("amount") + "&channel=" + kind;
    }

    private JSONObject newUser(String nickname, String sex, int type) {
        JSONObject u = db.add("users", obj("nickname", nickname, "headphoto", "", "sex", sex == null || sex.isEmpty() ? "1" : sex,
                "readsex", sex == null || sex.isEmpty() ? "1" : sex, "phone", "", "wtid", 0, "level", 1, "experience", 0, "viplevel", 0,
                "monthvipduetime", 0, "bookcoin", 0, "beans", 0, "freebeans", 0, "tickets", 0, "postlevel", 0, "statu", 0, "type", type, "createdt", now()));
        if (nickname == null || nickname.isEmpty()) {
            u.put("nickname", (type == 1 ? "游客" : "书友") + u.get("id"));
        }
        return u;
    }

    private JSONObject pass(String account) {
        return db.first("passes", r -> eq(r, "account", account));
    }

    private JSONObject userOfPass(JSONObject pass, String sex) {
        JSONObject u = db.first("users", r -> eq(r, "wtid", pass.get("id")));
        if (u == null) {
            u = newUser(pass.getString("nickname"), sex, 2);
            u.put("wtid", pass.get("id"));
            u.put("phone", pass.get("account"));
        }
        return u;
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw fail("验证码错误");
        }
        codes.remove(phone);
    }

    private JSONObject needModerator(Req q) {
        JSONObject u = needUser(q);
        if (u.getIntValue("postlevel") < 1) {
            throw fail("没有操作权限");
        }
        return u;
    }

    private void record(Object userId, int type, String title, JSONObject of) {
        db.add("managerecords", obj("userid", userId, "type", type, "title", title, "headphoto", of == null ? "" : of.getString("headphoto"), "createdt", now()));
    }

    // ---- endpoints, by manager

    private void routes() {
        bookShelf();
        bookStore();
        discovery();
        login();
        my();
        signIn();
    }

    private void bookShelf() {
        on("addBookShelf", q -> {
            JSONObject u = needUser(q), b = needBook(q);
            JSONObject e = shelfEntry(u.getString("id"), b.get("id"));
            if (e == null) {
                e = db.add("shelf", obj("userid", u.get("id"), "bookid", b.get("id"), "createdt", now(), "lastdt", now()));
                inc(b, "collectnum", 1);
            }
            return e.getString("id");
        });
        on("bookDetail", q -> {
            JSONObject b = needBook(q);
            String uid = q.s("userid");
            JSONObject d = bookItem(b);
            JSONObject e = shelfEntry(uid, b.get("id"));
            JSONObject s = sub(uid, b.get("id"));
            JSONObject u = user(uid);
            d.put("bookshelfid", e == null ? 0 : e.getIntValue("id"));
            d.put("subid", s != null && s.getIntValue("statu") == 1 ? "1" : "0");
            d.put("bookcommentnum", db.where("comments", c -> eq(c, "bookid", b.get("id")) && eq(c, "type", 1)).size());
            List<JSONObject> chs = chapters(b.get("id"));
            if (!chs.isEmpty()) {
                JSONObject last = chs.get(chs.size() - 1);
                d.put("newsecid", last.get("id"));
                d.put("newsectitle", last.get("title"));
                d.put("newsectime", (int) ((now() - last.getLongValue("createdt")) / 1000));
            }
            JSONObject level = fansLevel(fansScore(uid, b.get("id")));
            d.put("fanslevel", level == null ? 1 : level.getIntValue("level"));
            d.put("nickname", u == null ? "" : u.getString("nickname"));
            return d;
        });
        on("bookStatu", q -> {
            JSONObject b = needBook(q), u = user(q.s("userid")), s = sub(q.s("userid"), b.get("id"));
            JSONObject r = obj("readtype", b.getString("readtype"), "subid", s != null && s.getIntValue("statu") == 1 ? "1" : "0",
                    "discount", String.valueOf(b.getIntValue("discount")), "duetime", "");
            long until = freeUntil(b.get("id"));
            if (b.getIntValue("readtype") == 5 && u != null && u.getLongValue("monthvipduetime") > now()) {
                until = Math.max(until, u.getLongValue("monthvipduetime"));
            }
            if (b.getIntValue("readtype") != 1 && until > 0) {
                r.put("readtype", "3");
                r.put("duetime", String.valueOf(until));
            }
            return r;
        });
        on("bookSubList", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject s : db.where("subs", r -> eq(r, "userid", q.s("userid")))) {
                JSONObject v = copy(s);
                v.put("name", db.get("books", s.get("bookid")).getString("name"));
                out.add(v);
            }
            return q.page(out, 100);
        });
        on("chapterInfo", q -> {
            JSONObject b = bought(q.s("userid"), q.s("sectionid"));
            return b == null ? "" : b.getString("id");
        });
        on("chapterList", q -> {
            JSONObject b = needBook(q);
            int after = "1".equals(q.s("sectionid")) ? 0 : q.i("sectionid", 0);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject ch : chapters(b.get("id"))) {
                if (ch.getIntValue("id") > after) {
                    out.add(topic(ch, b, q.s("userid")));
                }
            }
            return compress(JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect));
        });
        on("clickBookNums", q -> {
            JSONObject b = needBook(q);
            inc(b, "2".equals(q.s("type")) ? "sharenum" : "clicknum", 1);
            return "";
        });
        on("deleteBookShelf", q -> {
            Set<String> ids = new HashSet<>(Arrays.asList(q.s("ids").split(",")));
            db.table("shelf").removeIf(r -> eq(r, "userid", q.s("userid")) && ids.contains(r.getString("id")));
            return "";
        });
        on("getEveryDayReader", q -> {
            List<JSONObject> rows = db.where("dayreader", r -> eq(r, "type", q.s("type")) && eq(r, "sex", q.s("sex")));
            if (rows.isEmpty()) {
                rows = db.where("dayreader", r -> eq(r, "type", q.s("type")));
            }
            return rows.isEmpty() ? "" : rows.get(dayIndex(now()) % rows.size());
        });
        on("myBookShelf", q -> {
            Map<String, Long> since = new HashMap<>();
            String[] ids = q.s("bookids").split(","), times = q.s("times").split(",");
            for (int i = 0; i < ids.length && i < times.length; i++) {
                try {
                    since.put(ids[i].trim(), Long.parseLong(times[i].trim()));
                } catch (NumberFormatException ignored) {
                }
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject e : desc(db.where("shelf", r -> eq(r, "userid", q.s("userid"))), "lastdt")) {
                JSONObject b = db.get("books", e.get("bookid"));
                JSONObject v = bookItem(b);
                JSONObject s = sub(q.s("userid"), b.get("id"));
                v.put("id", e.get("id"));
                v.put("subid", s != null && s.getIntValue("statu") == 1 ? "1" : "0");
                Long t = since.get(b.getString("id"));
                if (t != null) {
                    int n = 0;
                    for (JSONObject ch : chapters(b.get("id"))) {
                        n += ch.getLongValue("createdt") > t ? 1 : 0;
                    }
                    if (n > 0) {
                        v.put("newnum", String.valueOf(n));
                    }
                }
                out.add(v);
            }
            return out;
        });
        on("subBook", q -> {
            JSONObject u = needUser(q), b = needBook(q);
            List<JSONObject> chs = chapters(b.get("id"));
            int start = q.i("sectionid", 0), end = "2".equals(q.s("buytype")) ? q.i("endsectionid", Integer.MAX_VALUE) : start;
            if (chs.stream().noneMatch(c -> c.getIntValue("id") == start)) {
                throw fail("章节不存在");
            }
            List<JSONObject> buy = new ArrayList<>();
            int cost = 0;
            for (JSONObject ch : chs) {
                int id = ch.getIntValue("id");
                if (id >= start && id <= end && ch.getIntValue("type") != 1 && bought(u.getString("id"), id) == null) {
                    buy.add(ch);
                    cost += ch.getIntValue("price");
                }
            }
            cost = (int) (cost * discount(b, u) / 100f);
            spend(u, cost);
            JSONObject record = consume(u, b, cost, 1, 1, "订阅章节");
            for (JSONObject ch : buy) {
                db.add("bought", obj("userid", u.get("id"), "bookid", b.get("id"), "sectionid", ch.get("id"), "consumeid", record.get("id")));
            }
            if ("3".equals(q.s("buytype"))) {
                JSONObject s = sub(u.getString("id"), b.get("id"));
                if (s == null) {
                    db.add("subs", obj("userid", u.get("id"), "bookid", b.get("id"), "statu", 1, "createdt", now()));
                } else {
                    s.put("statu", 1);
                }
            }
            return String.valueOf(cost);
        });
        on("subOrCancle", q -> {
            JSONObject u = needUser(q);
            JSONObject s = q.has("id") ? db.get("subs", q.s("id")) : sub(u.getString("id"), q.s("bookid"));
            if (s == null) {
                JSONObject b = needBook(q);
                s = db.add("subs", obj("userid", u.get("id"), "bookid", b.get("id"), "createdt", now()));
            }
            s.put("statu", q.i("statu", 0));
            return "";
        });
    }

    private void bookStore() {
        on("authorDetail", q -> q.page(bookItems(asc(db.where("books", b -> eq(b, "authorid", q.s("authorid"))), "id")), 10));
        on("bookClassifyHome", q -> db.table("classify"));
        on("bookStoreClassifyModule", q -> db.where("classify", c -> eq(c, "fathertype", q.s("fathertype"))));
        on("bookClassifyList", q -> {
            long min = q.has("minwordsnum") ? Long.parseLong(q.s("minwordsnum")) : Long.MIN_VALUE;
            long max = q.has("maxwordsnum") ? Long.parseLong(q.s("maxwordsnum")) : Long.MAX_VALUE;
            String write = q.s("writetype");
            List<JSONObject> rows = db.where("books", b -> eq(b, "sontype", q.s("sontype"))
                    && (!q.has("grandsontype") || eq(b, "grandsontype", q.s("grandsontype")))
                    && (write.isEmpty() || write.equals("0") || eq(b, "writetype", write))
                    && b.getLongValue("wordsnumber") >= min && b.getLongValue("wordsnumber") <= max);
            return q.page(bookItems(desc(rows, "clicknum")), 10);
        });
        on("bookComment", q -> {
            JSONObject u = needUser(q), b = needBook(q);
            if (banned(u)) {
                throw fail("您已被禁言");
            }
            JSONObject c = obj("bookid", b.get("id"), "userid", u.get("id"), "comment", q.s("comment"), "type", q.i("type", 1),
                    "fabulousnum", 0, "reply", 0, "createdt", now(), "lastdt", now());
            if ("2".equals(q.s("type"))) {
                JSONObject parent = db.get("comments", q.s("commentid"));
                if (parent == null) {
                    throw fail("评论不存在");
                }
                c.put("parentid", parent.get("id"));
                c.put("resvertid", q.i("resvertid", parent.getIntValue("id")));
                c.put("resvertuserid", q.i("resvertuserid", parent.getIntValue("userid")));
                c.put("readstatu", 0);
                inc(parent, "reply", 1);
                parent.put("lastdt", now());
            }
            return db.add("comments", c).getString("id");
        });
        on("bookCommentTop", q -> {
            JSONObject b = needBook(q);
            return obj("bookphto", b.get("bookphoto"), "bookname", b.get("name"),
                    "bookcommentnum", db.where("comments", c -> eq(c, "bookid", b.get("id")) && eq(c, "type", 1)).size());
        });
        on("cartoonUpdateEveryday", q -> {
            List<JSONObject> rows = q.page(bookItems(desc(db.where("books", b -> eq(b, "type", q.s("type"))
                    && b.getString("str1") != null && b.getString("str1").contains(q.s("weekday"))), "clicknum")), 10);
            rows.forEach(r -> r.put("str4", "1")); // updated on that weekday
            return rows;
        });
        on("comicList", q -> q.page(bookItems(asc(booksOf("3"), "id")), 100));
        on("commentDetail", q -> {
            JSONObject c = db.get("comments", q.s("id"));
            if (c == null) {
                throw fail("评论不存在");
            }
            return commentView(c, q.s("userid"));
        });
        on("commentList", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : desc(db.where("comments", c -> eq(c, "bookid", q.s("bookid")) && eq(c, "type", 1)), "createdt")) {
                out.add(commentView(c, q.s("userid")));
            }
            return q.page(out, 10);
        });
        on("commentReplyList", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : asc(db.where("comments", c -> eq(c, "parentid", q.s("id"))), "createdt")) {
                out.add(commentView(c, q.s("userid")));
            }
            return q.page(out, 100);
        });
        on("getBookRanking", q -> q.page(bookItems(desc(booksOf(q.s("type")), q.has("sale") ? "paynum" : "clicknum")), 10));
        on("getBookStoreRank", q -> {
            String type = q.s("ranktype");
            List<JSONObject> rows = booksOf(q.s("type"));
            if ("3".equals(type)) {
                rows.removeIf(b -> b.getIntValue("writetype") == 1);
            }
            // period 1 week, 2 month, 3 total (all-time shelf count)
            String by = "3".equals(q.s("period")) ? "collectnum" : "1".equals(type) ? "paynum" : "2".equals(q.s("period")) ? "monthpeoplenum" : "clicknum";
            return q.page(bookItems(desc(rows, by)), 10);
        });
        on("getGussYouLike", q -> {
            String son = q.s("sontype");
            List<JSONObject> rows = booksOf(son.isEmpty() ? "" : son.substring(0, 1));
            rows.removeIf(b -> eq(b, "id", q.s("bookid")));
            rows.sort((a, b) -> eq(b, "sontype", son) != eq(a, "sontype", son) ? (eq(a, "sontype", son) ? -1 : 1)
                    : b.getIntValue("clicknum") - a.getIntValue("clicknum"));
            return Store.page(bookItems(rows), 1, q.i("limitnum", 6));
        });
        on("getListenBookList", q -> q.page(bookItems(desc(db.where("books", b -> eq(b, "type", q.s("type"))), "clicknum")), 10));
        on("getPostList", q -> {
            List<JSONObject> rows = db.where("posts", p -> p.getIntValue("statu") == 0 && (!"1".equals(q.s("finenum")) || p.getIntValue("finenum") == 1));
            String by = "1".equals(q.s("replynum")) ? "replytime" : "createdt";
            rows.sort((a, b) -> a.getIntValue("topnum") != b.getIntValue("topnum") ? b.getIntValue("topnum") - a.getIntValue("topnum")
                    : Long.compare(b.getLongValue(by), a.getLongValue(by)));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : q.page(rows, 10)) {
                out.add(withUser(p));
            }
            return out;
        });
        on("getPushOpen", q -> {
            db.add("pushopens", obj("pushid", q.s("id"), "createdt", now()));
            return "";
        });
        on("getPushState", q -> {
            JSONObject s = db.first("pushstates", r -> eq(r, "userid", q.s("userid")) && eq(r, "bookid", q.s("bookid")));
            return obj("statu", s == null ? 0 : s.getIntValue("statu"));
        });
        on("getRecommendForYou", q -> {
            JSONObject u = user(q.s("userid"));
            List<JSONObject> rows = booksOf(u == null ? "" : u.getString("readsex"));
            rows.removeIf(b -> shelfEntry(q.s("userid"), b.get("id")) != null);
            return Store.page(bookItems(desc(rows, "recommendticket")), 1, q.i("limitnum", 6));
        });
        on("getRelativeWork", q -> {
            JSONObject r = db.first("relative", w -> eq(w, "bookid", q.s("bookid")));
            return r != null ? r : obj("bookid", q.s("bookid"), "oneid", -1, "twoid", -1, "advurl", "", "advphoto", "");
        });
        on("getSelectionClick", q -> {
            JSONObject ch = db.get("chapters", q.s("sectionid"));
            if (ch != null) {
                inc(ch, "readnum", 1);
            }
            return "";
        });
        on("giveRecommedTicket", q -> {
            JSONObject u = needUser(q), b = needBook(q);
            int num = q.i("num", 0);
            if (num <= 0 || u.getIntValue("tickets") < num) {
                throw fail("推荐票不足");
            }
            inc(u, "tickets", -num);
            inc(b, "recommendticket", num);
            return String.valueOf(b.getIntValue("recommendticket"));
        });
        on("giveRewardCoin", q -> {
            JSONObject u = needUser(q), b = needBook(q);
            int num = q.i("num", 0);
            if (num <= 0 || u.getIntValue("beans") < num) {
                throw fail("书豆余额不足");
            }
            inc(u, "beans", -num);
            consume(u, b, num, 6, 1, "打赏");
            return String.valueOf(fansScore(u.get("id"), b.get("id")));
        });
        on("myNewStoreHome", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject e : asc(db.where("store", r -> eq(r, "fathertype", q.s("fathertype"))), "sontype")) {
                out.add(storeItem(e));
            }
            return out;
        });
        on("myStoreHome", q -> {
            Map<String, Integer> count = new HashMap<>();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject e : asc(db.where("store", r -> eq(r, "fathertype", q.s("fathertype"))), "sontype")) {
                if (count.merge(e.getString("sontype"), 1, Integer::sum) <= q.i("limitnum", 6)) {
                    out.add(storeItem(e));
                }
            }
            return out;
        });
        on("price", q -> {
            JSONObject u = needUser(q), c = db.get("comments", q.s("id"));
            if (c == null) {
                throw fail("评论不存在");
            }
            if (db.first("commentlikes", r -> eq(r, "userid", u.get("id")) && eq(r, "commentid", c.get("id"))) != null) {
                throw fail("您已经点过赞了");
            }
            inc(c, "fabulousnum", 1);
            return db.add("commentlikes", obj("userid", u.get("id"), "commentid", c.get("id"), "createdt", now())).getString("id");
        });
        on("updatePush", q -> {
            JSONObject s = db.first("pushstates", r -> eq(r, "userid", q.s("userid")) && eq(r, "bookid", q.s("bookid")));
            if (s == null) {
                s = db.add("pushstates", obj("userid", q.s("userid"), "bookid", q.s("bookid")));
            }
            s.put("statu", q.i("statu", 0));
            s.put("ymtoken", q.s("ymtoken"));
            s.put("sysos", q.s("sysos"));
            return "";
        });
    }

    private void discovery() {
        on("getAllReplyList", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject r : asc(db.where("postreplies", r -> eq(r, "postid", q.s("postid")) && r.getIntValue("statu") == 0
                    && (!q.has("youid") || eq(r, "userid", q.s("youid")))), "indexnum")) {
                out.add(replyView(r, q.s("userid")));
            }
            return q.page(out, 20);
        });
        on("getCommunitySearchUser", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject u : db.where("users", u -> u.getString("nickname").contains(q.s("title")))) {
                out.add(obj("id", u.get("id"), "nickname", u.get("nickname"), "headphoto", u.get("headphoto"), "viplevel", u.get("viplevel"),
                        "readsex", u.get("readsex"), "sex", u.get("sex"), "level", u.get("level")));
            }
            return q.page(out, 999);
        });
        on("getSearchPostsList", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : desc(db.where("posts", p -> p.getIntValue("statu") == 0 && p.getString("title").contains(q.s("title"))), "createdt")) {
                out.add(withUser(p));
            }
            return q.page(out, 10);
        });
        on("getGameCommentList", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : desc(db.where("gamecomments", c -> eq(c, "gameid", q.s("gameid"))), "createdt")) {
                out.add(replyView(c, q.s("userid")));
            }
            return q.page(out, 10);
        });
        on("getGameInfo", q -> {
            JSONObject g = db.get("games", q.s("id"));
            if (g == null) {
                throw fail("游戏不存在");
            }
            return g;
        });
        on("getGameInfoList", q -> q.page(asc(new ArrayList<>(db.table("games")), "id"), 10));
        on("getManageRecordList", q -> q.page(desc(db.where("managerecords", r -> eq(r, "userid", q.s("userid"))
                && (eq(r, "type", q.i("type", 0)) || eq(r, "type", q.i("type", 0) + 1))), "createdt"), 10));
        on("getPostApproveList", q -> {
            JSONObject p = db.get("posts", q.s("id"));
            if (p == null || p.getIntValue("statu") != 0) {
                throw fail("帖子不存在或已删除");
            }
            inc(p, "looknum", 1);
            JSONObject post = postView(p, q.s("userid"));
            post.put("topnum", p.getIntValue("fabulousnum"));
            List<JSONObject> top = new ArrayList<>();
            for (JSONObject r : desc(db.where("postreplies", r -> eq(r, "postid", p.get("id")) && r.getIntValue("statu") == 0
                    && r.getIntValue("fabulousnum") > 0), "fabulousnum")) {
                top.add(replyView(r, q.s("userid")));
            }
            return obj("post", post, "postcommentlist", Store.page(top, 1, 3));
        });
        on("getPostUserLevel", q -> {
            JSONObject u = user(q.s("userid"));
            return u == null ? obj() : obj("postlevel", u.getIntValue("postlevel"), "statu", banned(u) ? 1 : 0, "userid", u.get("id"));
        });
        on("getReplyMyNewsList", q -> q.page(desc(db.where("notices", n -> eq(n, "kind", "reply") && eq(n, "resvertuserid", q.s("resvertuserid"))), "createdt"), 10));
        on("getSystemMsgList", q -> q.page(desc(db.where("notices", n -> eq(n, "kind", "system")
                && (eq(n, "receiveid", q.s("receiveid")) || eq(n, "receiveid", 0))), "createdt"), 10));
        on("myPostInfoData", q -> {
            JSONObject u = user(q.s("youid"));
            if (u == null) {
                throw fail("用户不存在");
            }
            Object id = u.get("id");
            return obj("nickname", u.get("nickname"), "headphoto", u.get("headphoto"), "sex", u.get("sex"), "viplevel", u.get("viplevel"),
                    "mysendnum", db.where("posts", p -> eq(p, "userid", id) && p.getIntValue("statu") == 0).size(),
                    "myreplynum", db.where("postreplies", r -> eq(r, "userid", id) && r.getIntValue("statu") == 0).size(),
                    "mycollectionnum", db.where("approves", a -> eq(a, "userid", id) && eq(a, "type", "2")).size(),
                    "postuserstatu", banned(u) ? 0 : 1);
        });
        on("myReplyList", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject r : desc(db.where("postreplies", r -> eq(r, "userid", q.s("userid")) && r.getIntValue("statu") == 0), "createdt")) {
                JSONObject p = db.get("posts", r.get("postid"));
                JSONObject v = copy(r);
                v.put("title", p == null ? "" : p.get("title"));
                out.add(v);
            }
            return q.page(out, 10);
        });
        on("mySendCollectionList", q -> {
            List<JSONObject> rows;
            if ("2".equals(q.s("posttype"))) {
                rows = new ArrayList<>();
                for (JSONObject a : desc(db.where("approves", a -> eq(a, "userid", q.s("userid")) && eq(a, "type", "2")), "createdt")) {
                    JSONObject p = db.get("posts", a.get("postid"));
                    if (p != null && p.getIntValue("statu") == 0) {
                        rows.add(p);
                    }
                }
            } else {
                rows = desc(db.where("posts", p -> eq(p, "userid", q.s("userid")) && p.getIntValue("statu") == 0), "createdt");
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : q.page(rows, 10)) {
                JSONObject v = withUser(p);
                v.put("postid", p.get("id"));
                out.add(v);
            }
            return out;
        });
        on("postApproveTop", q -> {
            JSONObject u = needUser(q);
            String type = q.s("type"), postType = q.s("posttype");
            JSONObject target = "1".equals(postType) ? db.get("posts", q.s("postid"))
                    : db.get(q.i("postid", 0) > 10000 ? "gamecomments" : "postreplies", q.s("postid"));
            if (target == null) {
                throw fail("内容不存在");
            }
            String count = "2".equals(type) ? "collectionnum" : "fabulousnum";
            JSONObject a = approve(u.getString("id"), type, postType, target.get("id"));
            if ("1".equals(q.s("statu")) && a == null) {
                db.add("approves", obj("userid", u.get("id"), "type", type, "posttype", postType, "postid", target.get("id"), "createdt", now()));
                inc(target, count, 1);
            } else if (!"1".equals(q.s("statu")) && a != null) {
                db.table("approves").remove(a);
                inc(target, count, -1);
            }
            return "";
        });
        on("postBannedOrNot", q -> {
            JSONObject u = needModerator(q);
            JSONObject target = user(q.s("postuserid"));
            if (target == null) {
                throw fail("用户不存在");
            }
            boolean ban = "7".equals(q.s("type"));
            target.put("banuntil", ban ? now() + q.i("stopday", 3) * DAY : 0);
            db.add("bans", obj("userid", q.s("userid"), "postuserid", target.get("id"), "type", q.s("type"), "stopday", q.s("stopday"),
                    "reason", q.s("reason"), "createdt", now()));
            record(u.get("id"), q.i("type", 0), target.getString("nickname"), target);
            return "";
        });
        on("postOperate", q -> {
            JSONObject u = needUser(q);
            String type = q.s("type");
            JSONObject target = db.get("1".equals(q.s("posttype")) ? "posts" : "postreplies", q.s("postid"));
            if (target == null) {
                throw fail("内容不存在");
            }
            if ("6".equals(type)) {
                db.add("reports", obj("userid", u.get("id"), "posttype", q.s("posttype"), "postid", target.get("id"),
                        "postuserid", q.s("postuserid"), "reason", q.s("reason"), "createdt", now()));
                record(u.get("id"), 6, title(target), user(target.get("userid")));
                return "";
            }
            if (u.getIntValue("postlevel") < 1 && !("5".equals(type) && eq(target, "userid", u.get("id")))) {
                throw fail("没有操作权限");
            }
            if ("3".equals(type)) {
                target.put("topnum", q.i("postnum", 1));
            } else if ("1".equals(type)) {
                target.put("finenum", 1);
            } else if ("5".equals(type)) {
                target.put("statu", 1);
            }
            record(u.get("id"), q.i("type", 0), title(target), user(target.get("userid")));
            return "";
        });
        on("replyMyCommentNum", q -> q.s("resvertuserid") + "," + db.where("notices", n -> eq(n, "kind", "reply")
                && eq(n, "resvertuserid", q.s("resvertuserid")) && n.getIntValue("lookstatu") == 0).size());
        on("replyPost", q -> {
            JSONObject u = needUser(q), p = db.get("posts", q.s("postid"));
            JSONObject game = q.i("postid", 0) == 0 ? db.get("gamecomments", q.s("resvertid")) : null;
            if (game == null && (p == null || p.getIntValue("statu") != 0)) {
                throw fail("帖子不存在或已删除");
            }
            if (banned(u)) {
                throw fail("您已被禁言");
            }
            if (game != null) {
                inc(db.get("games", game.get("gameid")), "commentnum", 1);
                return db.add("gamecomments", obj("gameid", game.get("gameid"), "userid", u.get("id"), "comment", q.s("comment"), "fabulousnum", 0,
                        "resvertid", game.get("id"), "resvertuserid", q.i("resvertuserid", 0), "createdt", now())).getString("id");
            }
            int floor = 0;
            for (JSONObject r : db.where("postreplies", r -> eq(r, "postid", p.get("id")))) {
                floor = Math.max(floor, r.getIntValue("indexnum"));
            }
            JSONObject r = db.add("postreplies", obj("postid", p.get("id"), "userid", u.get("id"), "comment", q.s("comment"), "type", q.i("type", 1),
                    "indexnum", floor + 1, "fabulousnum", 0, "resvertuserid", q.i("resvertuserid", 0), "resvertid", q.i("resvertid", 0), "statu", 0, "createdt", now()));
            inc(p, "replynum", 1);
            p.put("replytime", now());
            p.put("lastdt", now());
            if (q.has("resvertuserid") && !eq(u, "id", q.s("resvertuserid"))) {
                db.add("notices", obj("kind", "reply", "resvertuserid", q.i("resvertuserid", 0), "userid", u.get("id"), "nickname", u.get("nickname"),
                        "headphoto", u.get("headphoto"), "postid", p.get("id"), "type", 1, "title", p.get("title"), "content", q.s("comment"),
                        "comment", q.s("comment"), "resvertcomment", p.get("title"), "reason", "", "lookstatu", 0, "createdt", now()));
            }
            return r.getString("id");
        });
        on("sendPost", q -> {
            JSONObject u = needUser(q);
            if (banned(u)) {
                throw fail("您已被禁言");
            }
            if (!q.has("title") || !q.has("content")) {
                throw fail("标题和内容不能为空");
            }
            return db.add("posts", obj("userid", u.get("id"), "title", q.s("title"), "content", q.s("content"), "topnum", 0, "finenum", 0, "replynum", 0,
                    "replytime", now(), "fabulousnum", 0, "collectionnum", 0, "looknum", 0, "createdt", now(), "statu", 0)).getString("id");
        });
        on("updateCommentStatu", q -> {
            JSONObject n = db.get("notices", q.s("id"));
            if (n != null) {
                n.put("lookstatu", q.i("lookstatu", 1));
            }
            return "";
        });
        on("updateSystemStatu", q -> {
            for (JSONObject n : db.where("notices", n -> eq(n, "kind", "system") && eq(n, "receiveid", q.s("userid")))) {
                n.put("lookstatu", 1);
            }
            return "";
        });
        on("getGameComment", q -> {
            JSONObject u = needUser(q), g = db.get("games", q.s("gameid"));
            if (g == null) {
                throw fail("游戏不存在");
            }
            inc(g, "commentnum", 1);
            return db.add("gamecomments", obj("gameid", g.get("id"), "userid", u.get("id"), "comment", q.s("comment"), "fabulousnum", 0,
                    "createdt", now())).getString("id");
        });
    }

    private void login() {
        on("bundleUserIdAndDeviceId", q -> {
            JSONObject u = user(q.s("userid"));
            if (u != null) {
                u.put("devicetoken", q.s("devicetoken"));
            }
            return "";
        });
        on("exchangeBookBean", q -> {
            JSONObject p = db.get("passes", q.s("wtid")), u = needUser(q);
            int coin = q.i("coin", 0);
            if (p == null || coin <= 0 || p.getIntValue("coin") < coin) {
                throw fail("未天币余额不足");
            }
            inc(p, "coin", -coin);
            inc(u, "beans", coin);
            db.add("payrecords", obj("userid", u.get("id"), "goodsname", "", "txnat", coin, "feetype", "WTB", "createdt", now(), "str1", ""));
            return String.valueOf(coin);
        });
        on("floatAd", q -> {
            JSONObject ad = db.first("floatads", r -> eq(r, "sex", q.s("sex")));
            return ad == null ? "" : ad;
        });
        on("getBackPassword", q -> {
            JSONObject p = pass(q.s("phone"));
            if (p == null) {
                throw fail("该手机号未注册");
            }
            p.put("password", q.s("password"));
            return "";
        });
        on("getMessageCode", q -> {
            if (!q.s("phone").matches("1\\d{10}")) {
                throw fail("请输入正确的手机号");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(q.s("phone"), code);
            return code;
        });
        on("getUserInfo", q -> {
            JSONObject u = needUser(q);
            JSONObject v = copy(u);
            v.remove("password");
            v.put("statu", banned(u) ? -2 : u.getIntValue("statu"));
            v.put("mymessages", db.where("messages", m -> eq(m, "receiveid", u.get("id")) && m.getIntValue("lookstatu") == 0).size());
            v.put("resvertmessages", db.where("comments", c -> eq(c, "resvertuserid", u.get("id")) && c.getIntValue("readstatu") == 0
                    && !eq(c, "userid", u.get("id"))).size());
            v.put("consume", db.where("consumes", c -> eq(c, "userid", u.get("id"))).stream().mapToInt(c -> c.getIntValue("consumenum")).sum());
            return v;
        });
        on("login", q -> {
            String type = q.s("logintype");
            if ("1".equals(type)) {
                return newUser(null, q.s("readsex"), 1).getString("id");
            }
            if ("2".equals(type)) {
                JSONObject p = pass(q.s("phone"));
                if (p == null || !p.getString("password").equals(q.s("password"))) {
                    throw fail("手机号或密码错误");
                }
                return userOfPass(p, q.s("readsex")).getString("id");
            }
            String field = "3".equals(type) ? "wxid" : "4".equals(type) ? "qq" : "5".equals(type) ? "microblog" : null;
            if (field == null || !q.has(field)) {
                throw fail("登录方式不支持");
            }
            JSONObject u = db.first("users", r -> eq(r, field, q.s(field)));
            if (u == null) {
                u = newUser(q.s("nickname"), q.s("sex"), 2);
                u.put(field, q.s(field));
                u.put("headphoto", q.s("headphoto"));
            }
            return u.getString("id");
        });
        on("loginByWTPass", q -> {
            JSONObject p = pass(q.s("account"));
            if (p == null || !p.getString("password").equals(q.s("password"))) {
                throw fail("账号或密码错误");
            }
            return obj("id", p.get("id"), "account", p.get("account"), "nickname", p.get("nickname"));
        });
        on("loginByWTRead", q -> {
            JSONObject p = db.get("passes", q.s("wtid"));
            if (p == null) {
                throw fail("通行证不存在");
            }
            return userOfPass(p, q.s("sex")).getString("id");
        });
        on("register", q -> {
            if (pass(q.s("account")) != null) {
                throw fail("该手机号已注册");
            }
            if (q.s("password").isEmpty()) {
                throw fail("请输入密码");
            }
            String phone = q.s("account");
            return db.add("passes", obj("account", phone, "password", q.s("password"),
                    "nickname", "书友" + phone.substring(Math.max(0, phone.length() - 4)), "coin", 0)).getString("id");
        });
        on("requestLoginByPhone", q -> {
            checkCode(q.s("phone"), q.s("vercode"));
            JSONObject p = pass(q.s("phone"));
            if (p == null) {
                String phone = q.s("phone");
                p = db.add("passes", obj("account", phone, "password", "", "nickname", "书友" + phone.substring(phone.length() - 4), "coin", 0));
            }
            return p.getString("id");
        });
        on("unBundleThird", q -> {
            JSONObject u = needUser(q);
            String field = "3".equals(q.s("type")) ? "wxid" : "qq";
            u.put(field, "");
            u.put(field.equals("wxid") ? "wxname" : "qqname", "");
            return "";
        });
        on("upLoadPhoto", q -> {
            JSONObject u = needUser(q);
            byte[] data = q.files.get("file");
            if (data == null) {
                throw fail("请选择图片");
            }
            String name = u.get("id") + "_" + now() + ".png";
            uploads.put(name, data);
            u.put("headphoto", base + "upload/" + name);
            return u.getString("headphoto");
        });
        on("uploadAvartar", q -> {
            JSONObject u = needUser(q);
            u.put("headphoto", q.s("headphoto"));
            return u.getString("headphoto");
        });
        on("updataVerson", q -> db.table("version").get(0));
        on("updateUserInfo", q -> {
            JSONObject u = needUser(q);
            if (q.has("nickname") && !q.s("nickname").equals(u.getString("nickname"))) {
                // one free nickname change; after it (step "3") each change costs 200 beans
                if ("3".equals(u.getString("step"))) {
                    spend(u, 200);
                }
                u.put("step", "3");
            }
            for (String f : new String[]{"nickname", "sex", "qq", "qqname", "wxid", "wxname", "microblog", "microblogname"}) {
                if (q.p.get(f) != null) {
                    u.put(f, q.s(f));
                }
            }
            if (q.has("phone")) {
                JSONObject p = pass(q.s("phone"));
                if (p == null) {
                    p = db.add("passes", obj("account", q.s("phone"), "password", q.s("password"), "nickname", u.get("nickname"), "coin", 0));
                } else if (q.has("password")) {
                    p.put("password", q.s("password"));
                }
                u.put("phone", q.s("phone"));
                u.put("wtid", p.get("id"));
                u.put("type", 2);
            }
            return "";
        });
        on("upgradeWtPass", q -> {
            JSONObject u = needUser(q), p = db.get("passes", q.s("wtid"));
            if (p == null) {
                throw fail("通行证不存在");
            }
            u.put("wtid", p.get("id"));
            u.put("phone", p.get("account"));
            u.put("type", 2);
            return "";
        });
        on("userLoginLog", q -> {
            db.add("loginlog", obj("userid", q.s("userid"), "createdt", now()));
            return "";
        });
        on("wtPassPersonCenter", q -> {
            JSONObject p = db.get("passes", q.s("wtid"));
            if (p == null) {
                throw fail("通行证不存在");
            }
            return obj("id", p.get("id"), "nickname", p.get("nickname"), "account", p.get("account"), "coin", p.get("coin"));
        });
    }

    private void my() {
        on("getAlipayInfo", q -> order(q, needUser(q).get("id"), "ALIPAY"));
        on("getWXInfo", q -> order(q, needUser(q).get("id"), "WX"));
        on("getBeiBao", q -> {
            JSONObject u = needUser(q);
            List<JSONObject> out = new ArrayList<>();
            String[] fields = {"beans", "freebeans", "tickets"};
            for (int t = 1; t <= 3; t++) {
                out.add(obj("id", t, "userid", u.get("id"), "type", t, "propnum", u.getIntValue(fields[t - 1]), "viplevel", u.getIntValue("viplevel")));
            }
            return out;
        });
        on("getConsumeRecord", q -> q.page(desc(db.where("consumes", c -> eq(c, "userid", q.s("userid"))
                && (!q.has("moneytype") || eq(c, "moneytype", q.s("moneytype")))
                && (!q.has("consumetype") || eq(c, "consumetype", q.s("consumetype")))), "createdt"), 10));
        on("getMonthlyGoods", q -> asc(db.where("monthlygoods", g -> eq(g, "type", q.s("type")) && (!q.has("isshow") || eq(g, "isshow", q.s("isshow")))), "price"));
        on("getMyComment", q -> {
            String me = q.s("userid"), type = q.s("type");
            List<JSONObject> rows = desc(db.where("comments", c -> "1".equals(type) ? eq(c, "userid", me) && eq(c, "type", 1)
                    : "2".equals(type) ? eq(c, "userid", me) && eq(c, "type", 2)
                    : eq(c, "resvertuserid", me) && eq(c, "type", 2) && !eq(c, "userid", me)), "createdt");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : q.page(rows, 10)) {
                JSONObject v = commentView(c, me), b = db.get("books", c.get("bookid")), parent = db.get("comments", c.get("parentid"));
                v.put("bookphoto", b == null ? "" : b.get("bookphoto"));
                v.put("bookname", b == null ? "" : b.get("name"));
                v.put("rescomment", parent == null ? "" : parent.get("comment"));
                v.put("resnickName", v.get("resnickname"));
                out.add(v);
                if ("3".equals(type)) {
                    c.put("readstatu", 1);
                }
            }
            return out;
        });
        on("getMyMessage", q -> {
            List<JSONObject> rows = q.has("sendid")
                    ? db.where("messages", m -> eq(m, "sendid", q.s("sendid")) && (eq(m, "receiveid", 0) || eq(m, "receiveid", q.s("userid"))))
                    : db.where("messages", m -> eq(m, "type", q.s("type")) && eq(m, "receiveid", q.s("userid")));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : q.page(desc(rows, "createdt"), 100)) {
                out.add(copy(m));
                if (!q.has("sendid")) {
                    m.put("lookstatu", 1);
                }
            }
            // the newest system message goes last: the message list shows it on top as the way to the system messages
            List<JSONObject> sys = desc(db.where("messages", m -> eq(m, "type", 1) && (eq(m, "receiveid", 0) || eq(m, "receiveid", q.s("userid")))), "createdt");
            if (!q.has("sendid") && "2".equals(q.s("type")) && q.i("page", 1) == 1 && !sys.isEmpty()) {
                out.add(copy(sys.get(0)));
            }
            return out;
        });
        on("getPayRecord", q -> q.page(desc(db.where("payrecords", r -> eq(r, "userid", q.s("userid"))), "createdt"), 10));
        on("getProductList", q -> asc(new ArrayList<>(db.table("products")), "price"));
        on("giveAdvice", q -> {
            JSONObject u = needUser(q);
            if (q.s("content").isEmpty()) {
                throw fail("请输入反馈内容");
            }
            return db.add("advice", obj("userid", u.get("id"), "title", q.s("title"), "content", q.s("content"), "createdt", now())).getString("id");
        });
        on("giveAdviceList", q -> q.page(desc(db.where("advice", a -> eq(a, "userid", q.s("userid"))), "createdt"), 10));
        on("shareAddCoin", q -> {
            JSONObject u = needUser(q);
            int today = dayIndex(now());
            if (db.first("shares", s -> eq(s, "userid", u.get("id")) && eq(s, "bookid", q.s("bookid")) && eq(s, "day", today)) == null) {
                db.add("shares", obj("userid", u.get("id"), "bookid", q.s("bookid"), "day", today, "createdt", now()));
                inc(u, "freebeans", 5);
            }
            return "";
        });
        on("getFansList", q -> {
            Map<Integer, Integer> fs = new HashMap<>();
            for (JSONObject c : db.where("consumes", c -> eq(c, "consumetype", 6) && eq(c, "bookid", q.s("bookid")))) {
                fs.merge(c.getIntValue("userid"), c.getIntValue("consumenum"), Integer::sum);
            }
            List<JSONObject> fans = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : fs.entrySet()) {
                JSONObject u = user(e.getKey()), level = fansLevel(e.getValue());
                fans.add(obj("userid", e.getKey(), "nickname", u == null ? "" : u.get("nickname"), "headphoto", u == null ? "" : u.get("headphoto"),
                        "fs", e.getValue(), "fanslevel", level.get("level"), "fansname", level.get("name")));
            }
            desc(fans, "fs");
            int mine = 0;
            for (int i = 0; i < fans.size(); i++) {
                fans.get(i).put("ranking", i + 1);
                mine = eq(fans.get(i), "userid", q.s("userid")) ? i + 1 : mine;
            }
            int myFs = fs.getOrDefault(q.i("userid", 0), 0);
            JSONObject next = nextFansLevel(myFs);
            return obj("list", q.page(fans, 20), "ranking", mine, "fs", myFs, "fanslevel", fansLevel(myFs).get("level"),
                    "gapnum", next == null ? 0 : next.getIntValue("fs") - myFs, "gapname", next == null ? "" : next.get("name"));
        });
        on("getMyFansList", q -> {
            Map<Integer, Integer> fs = new HashMap<>();
            for (JSONObject c : db.where("consumes", c -> eq(c, "consumetype", 6) && eq(c, "userid", q.s("userid")))) {
                fs.merge(c.getIntValue("bookid"), c.getIntValue("consumenum"), Integer::sum);
            }
            List<JSONObject> out = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : fs.entrySet()) {
                JSONObject b = db.get("books", e.getKey());
                out.add(obj("bookid", e.getKey(), "bookname", b.get("name"), "bookphoto", b.get("bookphoto"), "fs", e.getValue(),
                        "fanslevel", fansLevel(e.getValue()).get("level")));
            }
            return q.page(desc(out, "fs"), 20);
        });
        on("hotSearch", q -> {
            // each call hands out the next batch, in count order, wrapping round ("换一批")
            List<JSONObject> words = desc(new ArrayList<>(db.table("hotwords")), "count");
            List<String> out = new ArrayList<>();
            for (int i = 0; i < Math.min(q.i("limitnum", 10), words.size()); i++) {
                out.add(words.get((hotNext + i) % words.size()).getString("word"));
            }
            hotNext = words.isEmpty() ? 0 : (hotNext + out.size()) % words.size();
            return out;
        });
        on("lianXiang", q -> {
            Set<String> out = new LinkedHashSet<>();
            for (JSONObject b : desc(db.where("books", b -> !q.s("keyword").isEmpty()
                    && (b.getString("name").contains(q.s("keyword")) || b.getString("authorname").contains(q.s("keyword")))), "clicknum")) {
                out.add(b.getString("name").contains(q.s("keyword")) ? b.getString("name") : b.getString("authorname"));
            }
            return Store.page(new ArrayList<>(out), 1, q.i("limitnum", 20));
        });
        on("search", q -> {
            String key = q.s("keyword");
            if (key.isEmpty()) {
                return new ArrayList<>();
            }
            if (q.i("page", 1) == 1) {
                JSONObject w = db.first("hotwords", r -> eq(r, "word", key));
                if (w == null) {
                    db.table("hotwords").add(obj("word", key, "count", 1));
                } else {
                    inc(w, "count", 1);
                }
            }
            List<JSONObject> rows = db.where("books", b -> b.getString("name").contains(key) || b.getString("authorname").contains(key)
                    || b.getString("str3").contains(key));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject b : q.page(desc(rows, "clicknum"), 20)) {
                JSONObject v = bookItem(b), e = shelfEntry(q.s("userid"), b.get("id"));
                v.put("bookshelfid", e == null ? 0 : e.get("id"));
                out.add(v);
            }
            return out;
        });
    }

    private void signIn() {
        on("bindWithdrawAccountInfo", q -> {
            JSONObject u = needUser(q);
            db.table("wallets").removeIf(w -> eq(w, "userid", u.get("id")));
            JSONObject w = obj("userid", u.get("id"), "createdt", now());
            for (String f : new String[]{"aliopenid", "idcard", "idname", "wxheadphoto", "wxnickname", "wxopenid"}) {
                w.put(f, q.s(f));
            }
            return db.add("wallets", w).getString("id");
        });
        on("inquireWithdrawAccount", q -> {
            JSONObject w = db.first("wallets", r -> eq(r, "userid", q.s("userid")));
            return w == null ? "" : obj("idname", w.get("idname"), "wxnickname", w.get("wxnickname"));
        });
        on("doTask", q -> {
            JSONObject u = needUser(q);
            saveTask(task(u.get("id"), q.s("taskid"))).put("done", true);
            return "";
        });
        on("getActList", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : db.table("acts")) {
                JSONObject t = task(q.s("userid"), a.get("titleId")), v = copy(a);
                v.put("status", t.getBooleanValue("bean") ? 2 : t.getBooleanValue("done") ? 1 : 0);
                out.add(v);
            }
            return out;
        });
        on("getBean", q -> {
            JSONObject u = needUser(q), a = db.first("acts", r -> eq(r, "titleId", q.s("taskid")));
            JSONObject t = task(u.get("id"), q.s("taskid"));
            if (a == null || !t.getBooleanValue("done") || t.getBooleanValue("bean")) {
                throw fail("任务未完成或奖励已领取");
            }
            saveTask(t).put("bean", true);
            inc(u, "beans", a.getIntValue("reward"));
            return String.valueOf(a.getIntValue("reward"));
        });
        on("getAlipaySignInfo", q -> order(q, needUser(q).get("id"), "ALIPAY"));
        on("getWXSignInfo", q -> order(q, needUser(q).get("id"), "WX"));
        on("getInviteFriendList", q -> db.where("invites", r -> eq(r, "userid", q.s("userid"))));
        on("getMoneyActives", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : db.table("moneyactives")) {
                JSONObject t = task(q.s("userid"), a.get("id")), v = copy(a);
                boolean done = t.getBooleanValue("done");
                v.put("taskstatu", done ? 2 : 0);
                v.put("rewardstatu", t.getBooleanValue("cash") ? 3 : done ? 2 : 1);
                out.add(v);
            }
            return out;
        });
        on("getTaskReward", q -> {
            JSONObject u = needUser(q), a = db.get("moneyactives", q.s("taskid"));
            JSONObject t = task(u.get("id"), q.s("taskid"));
            if (a == null || !t.getBooleanValue("done") || t.getBooleanValue("cash")) {
                throw fail("任务未完成或奖励已领取");
            }
            saveTask(t).put("cash", true);
            inc(u, "bookcoin", a.getIntValue("rewardnum"));
            db.add("moneyorders", obj("userid", u.get("id"), "moneyactiveid", a.get("id"), "moneyactivename", a.get("name"),
                    "moneynum", a.getIntValue("rewardnum"), "createdt", now()));
            return String.valueOf(a.getIntValue("rewardnum"));
        });
        on("getMoneyToFreeCoinInfo", q -> {
            JSONObject u = needUser(q);
            int cents = q.i("moneynum", 0);
            if (todayLimit(u) <= 0) {
                throw fail("今日兑换次数已用完");
            }
            if (cents <= 0 || u.getIntValue("bookcoin") < cents) {
                throw fail("余额不足");
            }
            inc(u, "bookcoin", -cents);
            inc(u, "freebeans", cents);
            db.add("moneyorders", obj("userid", u.get("id"), "kind", "exchange", "moneyactivename", "兑换免费豆", "moneynum", -cents, "createdt", now()));
            return "兑换成功";
        });
        on("inquireTodayLimit", q -> String.valueOf(todayLimit(needUser(q))));
        on("selectMoneyList", q -> asc(new ArrayList<>(db.table("cashamounts")), "moneynum"));
        on("selectMoneyOrderList", q -> q.page(desc(db.where("moneyorders", r -> eq(r, "userid", q.s("userid"))), "createdt"), 20));
        on("getWithdrawCashInfo", q -> {
            JSONObject u = needUser(q), amount = db.get("cashamounts", q.s("moneyid"));
            if (db.first("withdrawals", w -> eq(w, "userid", u.get("id")) && eq(w, "statu", 0)) != null) {
                throw new Fail("9992", "您有一笔提现正在处理中");
            }
            JSONObject wallet = db.first("wallets", r -> eq(r, "userid", u.get("id")));
            if (wallet == null || wallet.getString("wxopenid").isEmpty()) {
                throw new Fail("9991", "请先绑定微信钱包");
            }
            if (amount == null || u.getIntValue("bookcoin") < amount.getIntValue("moneynum")) {
                throw fail("余额不足");
            }
            int cents = amount.getIntValue("moneynum");
            inc(u, "bookcoin", -cents);
            db.add("withdrawals", obj("userid", u.get("id"), "moneynum", cents, "gettype", q.s("gettype"), "statu", 0, "createdt", now()));
            db.add("moneyorders", obj("userid", u.get("id"), "moneyactivename", "提现", "moneynum", -cents, "createdt", now()));
            return String.valueOf(cents);
        });
        on("userWithdrawCashState", q -> {
            JSONObject w = db.first("withdrawals", r -> eq(r, "userid", q.s("userid")) && eq(r, "statu", 0));
            return w == null ? "" : w.getString("moneynum");
        });
        on("getSignInfo", q -> {
            JSONObject u = needUser(q);
            Calendar now = Calendar.getInstance();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject s : signs(u.get("id"))) {
                Calendar d = Calendar.getInstance();
                d.setTimeInMillis(s.getLongValue("createdt"));
                if (d.get(Calendar.YEAR) == now.get(Calendar.YEAR) && d.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
                    list.add(obj("year", String.valueOf(d.get(Calendar.YEAR)), "month", String.valueOf(d.get(Calendar.MONTH) + 1),
                            "day", String.valueOf(d.get(Calendar.DAY_OF_MONTH))));
                }
            }
            int streak = streak(u.get("id"));
            JSONObject gift = nextGift(u.get("id"));
            return obj("day", gift == null ? -1 : Math.max(0, gift.getIntValue("daynum") - streak), "signday", streak,
                    "signgift", gift == null ? null : obj("id", gift.get("id"), "daynum", gift.get("daynum"), "giftnum", gift.get("giftnum")), "list", list);
        });
        on("signIn", q -> {
            JSONObject u = needUser(q);
            int today = dayIndex(now());
            if (db.first("signs", s -> eq(s, "userid", u.get("id")) && dayIndex(s.getLongValue("createdt")) == today) != null) {
                throw fail("今天已经签到过了");
            }
            Calendar c = Calendar.getInstance();
            db.add("signs", obj("userid", u.get("id"), "year", c.get(Calendar.YEAR), "month", c.get(Calendar.MONTH) + 1,
                    "day", c.get(Calendar.DAY_OF_MONTH), "type", q.s("type"), "createdt", now()));
            return String.valueOf(streak(u.get("id")));
        });
        on("getSignGift", q -> {
            JSONObject u = needUser(q), g = db.first("signgifts", r -> eq(r, "daynum", q.s("daynum")));
            if (g == null || streak(u.get("id")) < g.getIntValue("daynum") || giftClaimed(u.get("id"), g) != null) {
                throw fail("暂不能领取该礼包");
            }
            db.add("giftclaims", obj("userid", u.get("id"), "daynum", g.get("daynum"), "createdt", now()));
            inc(u, "freebeans", g.getIntValue("giftnum"));
            return String.valueOf(g.getIntValue("giftnum"));
        });
        on("getSignGiftList", q -> {
            JSONObject u = needUser(q);
            int streak = streak(u.get("id"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject g : asc(new ArrayList<>(db.table("signgifts")), "daynum")) {
                JSONObject v = copy(g);
                v.put("statu", giftClaimed(u.get("id"), g) != null ? 2 : streak >= g.getIntValue("daynum") ? 1 : 0);
                out.add(v);
            }
            return out;
        });
        on("signShare", q -> {
            JSONObject u = needUser(q);
            int today = dayIndex(now());
            if (db.first("signshares", s -> eq(s, "userid", u.get("id")) && dayIndex(s.getLongValue("createdt")) == today) == null) {
                inc(u, "freebeans", 2);
            }
            db.add("signshares", obj("userid", q.s("userid"), "createdt", now()));
            return "";
        });
    }

    private int todayLimit(JSONObject u) {
        int today = dayIndex(now());
        return Math.max(0, 3 - db.where("moneyorders", r -> eq(r, "userid", u.get("id")) && eq(r, "kind", "exchange")
                && dayIndex(r.getLongValue("createdt")) == today).size());
    }

    private JSONObject giftClaimed(Object userId, JSONObject gift) {
        return db.first("giftclaims", r -> eq(r, "userid", userId) && eq(r, "daynum", gift.get("daynum")));
    }

    private JSONObject nextGift(Object userId) {
        for (JSONObject g : asc(new ArrayList<>(db.table("signgifts")), "daynum")) {
            if (giftClaimed(userId, g) == null) {
                return g;
            }
        }
        return null;
    }
}
