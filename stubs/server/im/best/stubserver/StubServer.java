// Stand-in of the app's backend (API server, push host and CDN with its upload host): the real one cannot be had.
package im.best.stubserver;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.msgpack.jackson.dataformat.MessagePackFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app's server on 127.0.0.1 and the port that src/main/assets/app.properties names. POSTs of
 * API paths are answered with MessagePack maps (as JsonResponseCallback decodes them), GETs of API
 * paths with JSON text (as JsonGetCallback and the byte callbacks read them). The same port serves
 * the CDN (GET /photo/..., /avatar/..., ...), the Qiniu upload host (form and resumable uploads),
 * the WeChat token exchange (/sns/oauth2/access_token) and Weibo's friends call
 * (/2/friendships/friends.json).
 */
public class StubServer {
    static final Charset UTF8 = Charset.forName("UTF-8");
    /** The running HttpServer is kept here too, so that a copy loaded by another class loader can close it. */
    private static final String RUNNING = "im.best.stubserver.running";
    private static StubServer instance;

    public final int port;
    public final String base;
    final Backend backend;
    private HttpServer http;
    private final ObjectMapper msgpack = new ObjectMapper(new MessagePackFactory());
    private final ObjectMapper json = new ObjectMapper();

    private StubServer(int port) {
        this.port = port;
        this.base = "http://127.0.0.1:" + port;
        this.backend = new Backend(base);
        // null values are left out of the maps, as a missing field
        msgpack.configOverride(Map.class).setInclude(JsonInclude.Value.construct(JsonInclude.Include.NON_NULL, JsonInclude.Include.NON_NULL));
        json.configOverride(Map.class).setInclude(JsonInclude.Value.construct(JsonInclude.Include.NON_NULL, JsonInclude.Include.NON_NULL));
    }

    /** Starts the server once; later calls return the running one. */
    public static synchronized StubServer start() {
        // Each Robolectric sandbox (one per graphics mode or config) loads this class anew and
        // stops the other's server, so the instance counts only while its server is the running one.
        if (instance != null && System.getProperties().get(RUNNING) == instance.http)
            return instance;
        try {
            Object old = System.getProperties().get(RUNNING);
            if (old instanceof HttpServer)
                ((HttpServer) old).stop(0);
            StubServer s = new StubServer(configuredPort());
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), s.port), 0);
            s.http.createContext("/", s::handle);
            s.http.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }
            }));
            s.http.start();
            System.getProperties().put(RUNNING, s.http);
            instance = s;
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
    }

    public synchronized void stop() {
        synchronized (StubServer.class) {
            if (http != null) {
                http.stop(0);
                System.getProperties().remove(RUNNING);
                http = null;
            }
            if (instance == this)
                instance = null;
        }
    }

    /** Forgets every user, photo, upload and interaction; the catalogue is loaded again. */
    public void reset() {
        backend.reset();
    }

    /** Posts an official notice, as the official account's staff would. */
    public void officialNotice(String content) {
        backend.officialNotice(content);
    }

    /** Posts a video for the user, as a client that records videos would; returns its photo id. */
    public String videoPost(String userId, String text, byte[] clip) {
        return backend.videoPost(userId, text, clip);
    }

    /** On Weibo, the user weiboUid follows the user friendUid (screen name screenName), as happens outside the app. */
    public void weiboFollow(String weiboUid, String friendUid, String screenName) {
        backend.weiboFollow(weiboUid, friendUid, screenName);
    }

    /** The feedback the app sent since the last reset (user_id, email, content, time), oldest first. */
    public java.util.List<Map<String, Object>> feedback() {
        return backend.feedback();
    }

    /** The push channel (client id) that the user's app registered, or null. */
    public String channelId(String userId) {
        return backend.channelId(userId);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start();
        System.out.println("stand-in server on " + s.base);
        Thread.currentThread().join();
    }

    /** The port of prd.server.url in app.properties (the environment that AppConfig selects). */
    static int configuredPort() throws IOException {
        Properties props = new Properties();
        InputStream in = null;
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null && in == null; dir = dir.getParentFile()) {
            File f = new File(dir, "src/main/assets/app.properties");
            if (f.isFile())
                in = new FileInputStream(f);
        }
        if (in == null)
            in = StubServer.class.getResourceAsStream("/assets/app.properties");
        if (in == null)
            throw new IOException("app.properties not found");
        try {
            props.load(in);
        } finally {
            in.close();
        }
        return URI.create(props.getProperty("prd.server.url")).getPort();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = new HashMap<String, String>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");

            if (post && type != null && type.startsWith("multipart/form-data")) {
                Map<String, byte[]> parts = multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
                String token = text(parts.get("token")), key = text(parts.get("key"));
                uploadReply(ex, backend.upload(token, key, parts.get("file")));
            } else if (post && (path.startsWith("/mkblk/") || path.startsWith("/bput/") || path.startsWith("/mkfile/"))) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String token = auth == null ? null : auth.replaceFirst("^UpToken ", "");
                uploadReply(ex, backend.resumable(token, path, body));
            } else if (path.equals("/sns/oauth2/access_token")) {
                send(ex, 200, "application/json", json.writeValueAsBytes(backend.wechatToken(params)));
            } else if (path.equals("/2/friendships/friends.json")) {
                Map<String, Object> friends = backend.weiboFriends(params);
                if (friends == null)
                    send(ex, 403, "application/json", json.writeValueAsBytes(Backend.m("error", "invalid_access_token", "error_code", 21332)));
                else
                    send(ex, 200, "application/json", json.writeValueAsBytes(friends));
            } else if (!post && backend.isPage(path)) {
                send(ex, 200, "text/html; charset=utf-8", backend.page(path, params).getBytes(UTF8));
            } else if (!post && path.matches("/(photo|avatar|cover|song|topic|img)/.*")) {
                byte[] file = backend.file(path.substring(1));
                if (file == null)
                    send(ex, 404, "text/plain", "not found".getBytes(UTF8));
                else
                    send(ex, 200, path.endsWith(".jpg") ? "image/jpeg" : "audio/wav", file);
            } else {
                if (post)
                    parseQuery(new String(body, UTF8), params);
                else
                    for (String h : new String[]{"token", "keyword", "page"})
                        if (!params.containsKey(h) && ex.getRequestHeaders().getFirst(h) != null)
                            params.put(h, ex.getRequestHeaders().getFirst(h));
                Map<String, Object> answer = backend.call(path, params, post);
                if (answer == null)
                    send(ex, 404, "text/plain", "no such call".getBytes(UTF8));
                else if (post)
                    send(ex, 200, "application/x-msgpack", msgpack.writeValueAsBytes(answer));
                else
                    send(ex, 200, "application/json", json.writeValueAsBytes(answer));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    /** Qiniu answers: 200 with the upload's JSON, or 401/400 with {"error": ...}; every answer carries X-Reqid. */
    private void uploadReply(HttpExchange ex, Map<String, Object> answer) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        Object status = answer.remove("status");
        send(ex, status == null ? 200 : (Integer) status, "application/json", json.writeValueAsBytes(answer));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty())
            return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String text(byte[] b) {
        return b == null ? null : new String(b, UTF8);
    }

    /** Splits a multipart/form-data body into its named parts. */
    static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        byte[] delim = ("--" + boundary).getBytes(UTF8);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-'))
                break;
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0)
                break;
            String head = new String(body, start, headEnd - start, UTF8);
            int n = head.indexOf("name=\"");
            if (n >= 0) {
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                parts.put(name, Arrays.copyOfRange(body, headEnd + 4, next - 2));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++)
                if (data[i + j] != pattern[j])
                    continue outer;
            return i;
        }
        return -1;
    }
}
