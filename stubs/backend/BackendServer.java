/* Stand-in for the app's backend server and the outside hosts the app calls (Qiniu form upload and
   status, IP-to-city lookup, map place search, media CDN), none of which can be reached here: one JDK
   HttpServer with in-memory state seeded from seed.json and reasons.json beside this file.
   Envelope {"code","message","returnObj"}; "0000" is success, 9992/9993 a missing/expired token. */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    static final String OK = "0000";
    private static final Map<String, String> LAST_CODES = new ConcurrentHashMap<>();
    private static volatile Store latest;
    private HttpServer server;
    private ExecutorService pool;
    private Api api;
    private Hosts hosts;

    /** Optional argument: the port; default is the port of the "qingke.host" setting (8686). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : URI.create(System.getProperty("qingke.host", "http://localhost:8686/")).getPort();
        new BackendServer().start(port < 0 ? 8686 : port);
    }

    /** Starts with fresh seeded state; port 0 picks a free port. Returns the bound port. */
    public int start(int port) throws IOException {
        Store store = new Store();
        latest = store;
        hosts = new Hosts(store);
        api = new Api(store, hosts);
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.start();
        int bound = server.getAddress().getPort();
        System.out.println("[backend] listening on port " + bound);
        return bound;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last verify code sent to this mobile by any running server, or null. */
    public static String lastCode(String mobile) {
        return LAST_CODES.get(mobile);
    }

    /** Stands in for the operators' review console: passes or rejects the mobile's pending real-name request. */
    public static void reviewRealName(String mobile, boolean pass) {
        Store s = latest;
        synchronized (s) {
            s.reviewRealName(mobile, pass);
        }
    }

    /** Stands in for the push console: the push registration id the server holds for this mobile's user, or null. */
    public static String deviceToken(String mobile) {
        Store s = latest;
        synchronized (s) {
            Store.User u = s.find(x -> x.mobile.equals(mobile));
            return u == null ? null : u.deviceToken;
        }
    }

    static void codeSent(String mobile, String code) {
        LAST_CODES.put(mobile, code);
        System.out.println("[backend] verify code for " + mobile + ": " + code);
    }

    private void handle(HttpExchange ex) throws IOException {
        long t0 = System.currentTimeMillis();
        Resp resp;
        try {
            Req r = new Req(ex);
            String path = r.path;
            if (path.startsWith("/melmevex-zxx/")) {
                resp = api.call(r);
            } else if (r.method.equals("POST") && (path.equals("/upload") || path.equals("/"))) {
                resp = hosts.upload(r);
            } else if (path.equals("/cityjson")) {
                resp = hosts.city(r);
            } else if (path.equals("/v3/place/around") || path.equals("/v3/place/text")) {
                resp = hosts.places(r, path.endsWith("around"));
            } else if (path.equals("/status/get/prefop")) {
                resp = hosts.prefop(r);
            } else if (r.method.equals("GET")) {
                resp = hosts.media(r);
            } else {
                resp = Resp.text(404, "not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.text(500, String.valueOf(e));
        }
        resp.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
        System.out.println("[backend] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + resp.status
                + (resp.note.isEmpty() ? "" : " " + resp.note) + " (" + (System.currentTimeMillis() - t0) + " ms)");
    }

    /** A request: query string and url-encoded form body merged into one parameter map. */
    static final class Req {
        final String method, path, base, ip;
        final Map<String, String> p = new HashMap<>();
        final byte[] body;
        private final HttpExchange ex;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            body = ex.getRequestBody().readAllBytes();
            String host = header("Host");
            base = "http://" + (host != null ? host : "localhost:" + ex.getLocalAddress().getPort()) + "/";
            ip = ex.getRemoteAddress().getAddress().getHostAddress();
            form(ex.getRequestURI().getRawQuery());
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i);
                p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String str(String k, String def) {
            String v = p.get(k);
            return v == null ? def : v.trim();
        }

        String need(String k) {
            String v = str(k, "");
            if (v.isEmpty()) {
                throw new Fail("1001", "缺少参数 " + k);
            }
            return v;
        }

        long lng(String k, long def) {
            String v = str(k, "");
            try {
                return v.isEmpty() ? def : Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw new Fail("1001", "参数错误 " + k);
            }
        }

        int num(String k, int def) {
            return (int) lng(k, def);
        }
    }

    static final class Resp {
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] body;
        String note = "";
        final Map<String, String> headers = new HashMap<>();

        static Resp json(int status, String json) {
            Resp r = text(status, json);
            r.type = "application/json;charset=UTF-8";
            return r;
        }

        static Resp text(int status, String text) {
            Resp r = new Resp();
            r.status = status;
            r.type = "text/plain;charset=UTF-8";
            r.body = text.getBytes(StandardCharsets.UTF_8);
            return r;
        }
    }

    /** A business failure: becomes the envelope's code and message with HTTP 200. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
