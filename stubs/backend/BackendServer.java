// Stand-in for the app's backend (the real one can't be had): a small in-memory server on loopback,
// JDK HttpServer + Gson, that answers every path the app posts to with the JSON its model classes read.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Server plumbing: start/stop, request parsing (url-encoded and multipart), sessions and sign-in
 * codes, stored files. The paths themselves are answered by {@link Api}.
 * Start: {@code java -cp <classes>:gson.jar backend.BackendServer [port]}; from a test:
 * {@code BackendServer.start(8089)}, then {@code smsCode(phone)} reads the code "sent" to a phone.
 */
public class BackendServer {
    public static final int DEFAULT_PORT = 8089;
    static final long CODE_TTL = 5 * 60 * 1000L;
    // 放款机构确认用户选定的方案（状态 3 -> 7）前等待的毫秒数
    public static long lenderDelayMs = 2000;
    private static BackendServer instance;

    final HttpServer http;
    final ExecutorService pool;
    final String base;
    final Gson gson = new Gson();
    final JsonObject data;
    final Api api;
    final Random random = new Random();
    final Map<String, Api.User> users = new HashMap<>();     // phone -> user
    final Map<String, Api.User> sessions = new HashMap<>();  // token -> user
    final Map<String, String[]> codes = new HashMap<>();     // phone -> {code, expiry}
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    int seq;

    interface Route {
        Object run(Req r) throws Fail;
    }

    /** A refused request: answered with this code and message (and data, if any). */
    static class Fail extends Exception {
        final String code;
        final Object data;

        Fail(String code, String msg) {
            this(code, msg, null);
        }

        Fail(String code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    static class Part {
        String filename;
        byte[] bytes;
    }

    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, List<Part>> parts = new HashMap<>();
        Api.User user;

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        List<Part> parts(String key) {
            return parts.containsKey(key) ? parts.get(key) : new ArrayList<Part>();
        }
    }

    private BackendServer(int port) throws IOException {
        data = JsonParser.parseReader(openData()).getAsJsonObject();
        base = "http://127.0.0.1:" + port;
        api = new Api(this);
        makeSchemePictures();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on the port (or returns the one already running). */
    public static synchronized BackendServer start(int port) throws IOException {
        if (instance == null) {
            instance = new BackendServer(port);
            System.out.println("Backend stand-in listening on " + instance.base);
        }
        return instance;
    }

    public static synchronized BackendServer instance() {
        return instance;
    }

    public void stop() {
        synchronized (BackendServer.class) {
            http.stop(0);
            pool.shutdownNow();
            if (instance == this) {
                instance = null;
            }
        }
    }

    /** The last sign-in code sent to the phone, or null. */
    public synchronized String smsCode(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    // dicts.json: a class-path resource backend/dicts.json, else the file beside the sources
    private static Reader openData() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("dicts.json");
        if (in == null) {
            File f = new File("stubs/backend/dicts.json");
            in = Files.newInputStream((f.exists() ? f : new File(System.getProperty("backend.data", "dicts.json"))).toPath());
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    // ---- sign-in ----

    Object sendPhoneCode(Req r) throws Fail {
        String phone = r.p("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("1001", "请输入正确的手机号码");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL)});
        System.out.println("[SMS] " + phone + " 验证码 " + code);
        return null;
    }

    Object login(Req r) throws Fail {
        String phone = r.p("phone");
        String[] c = codes.get(phone);
        if (c == null || !c[0].equals(r.p("code"))) {
            throw new Fail("1002", "验证码错误");
        }
        if (System.currentTimeMillis() > Long.parseLong(c[1])) {
            throw new Fail("1003", "验证码已过期，请重新获取");
        }
        c[1] = "0"; // a code signs in once
        Api.User u = users.get(phone);
        if (u == null) {
            u = new Api.User(next(), phone);
            users.put(phone, u);
        }
        sessions.values().remove(u);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
        Map<String, String> out = new HashMap<>();
        out.put("userId", u.id);
        out.put("token", token);
        return out;
    }

    // ---- helpers for Api ----

    synchronized String next() {
        return String.valueOf(++seq);
    }

    String url(String name) {
        return base + "/files/" + name;
    }

    /** Keeps an uploaded part and returns its file name (served at /files/name). */
    String store(Part p) {
        String ext = p.filename != null && p.filename.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
        String name = "f" + next() + ext;
        files.put(name, p.bytes);
        return name;
    }

    // A plain coloured picture per scheme of dicts.json, served like an upload.
    private void makeSchemePictures() throws IOException {
        System.setProperty("java.awt.headless", "true");
        int i = 0;
        for (JsonElement e : data.getAsJsonArray("schemes")) {
            BufferedImage img = new BufferedImage(720, 300, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(Color.decode(e.getAsJsonObject().get("color").getAsString()));
            g.fillRect(0, 0, 720, 300);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            files.put("scheme" + (++i) + ".png", out.toByteArray());
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] b = files.get(path.substring(7));
                reply(ex, b == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "image/jpeg", b == null ? new byte[0] : b);
                return;
            }
            if (path.startsWith("/scheme/")) {
                String page = api.schemePage(path.substring(8));
                reply(ex, page == null ? 404 : 200, "text/html;charset=UTF-8", page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = parse(ex);
            Route route = api.routes.get(path);
            JsonObject out = new JsonObject();
            int status = 200;
            synchronized (this) {
                r.user = sessions.get(r.p("token"));
                if (route == null) {
                    status = 404;
                    out.addProperty("code", "404");
                    out.addProperty("msg", "没有这个接口：" + path);
                } else if (r.user == null && !path.startsWith("/user/")) {
                    out.addProperty("code", "1008");
                    out.addProperty("msg", "登录已失效，请重新登录");
                } else {
                    try {
                        if (r.user != null) {
                            api.lenderStep(r.user);
                        }
                        Object result = route.run(r);
                        out.addProperty("code", "0000");
                        out.addProperty("msg", "操作成功");
                        if (result != null) {
                            out.add("data", gson.toJsonTree(result));
                        }
                    } catch (Fail f) {
                        out.addProperty("code", f.code);
                        out.addProperty("msg", f.getMessage());
                        if (f.data != null) {
                            out.add("data", gson.toJsonTree(f.data));
                        }
                    }
                }
            }
            reply(ex, status, "application/json;charset=UTF-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/") && m.find()) {
            multipart(body, m.group(1), r);
        } else {
            form(new String(body, StandardCharsets.UTF_8), r);
        }
        return r;
    }

    private static void form(String s, Req r) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            r.params.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (name != null && filename == null) {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            } else if (name != null && content.length > 0) {
                Part p = new Part();
                p.filename = filename;
                p.bytes = content;
                r.parts.computeIfAbsent(name, k -> new ArrayList<>()).add(p);
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
