/*
 * Stand-in for the app's cloud gateway and web pages, which can't be had: one small HTTP server on loopback.
 * The app reaches it through the "soldabex.server" setting (unnamed.ServerAddress). POST bodies are the
 * envelopes unnamed.RequestJsonBuilder writes ({..., uuid: <message id>, MessageBody: [...]}); the reply is
 * {key, uuid, code, msg, MessageBody: [...]} as unnamed.ResponseParser reads it. Each message id has a handler
 * that works from what it is sent and from what earlier messages stored; GET requests get plain pages.
 * Data that only the outside world holds (releases, cellular plans, virus verdicts ...) is put into
 * tables by publish(). Pushes wait in a queue per JPush registration id / Getui client id, which the
 * push stand-ins fetch from /push/poll?id=... (cn.jpush.android.api.PushPoller); /speed/download and
 * /speed/upload (also the app's own ".rar" / "androidUploaded.do" paths) serve the speed test; /files/<table>/<n>
 * serves the file (a local path in its "file") of the n-th published row of a table, e.g. a release's package;
 * /qihoo/update answers the Qihoo virus-database update stand-in (ScanHandlers.virusDbUpdate).
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GatewayServer {

    /**
     * Answers one message: the returned JSONArray (or, for replies read with parseSingle, JSONObject)
     * becomes the reply's MessageBody. Throwing a Fault answers with its code instead of 200.
     */
    public interface Handler {
        Object handle(JSONObject envelope, JSONArray body, GatewayServer server) throws JSONException;
    }

    /** A refusal: the reply carries this code and message and an empty MessageBody. */
    public static final class Fault extends RuntimeException {
        final int code;

        public Fault(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A 200 reply whose msg the app shows (e.g. the net-control plan toast). */
    public static final class Reply {
        final Object body;
        final String msg;

        public Reply(Object body, String msg) {
            this.body = body;
            this.msg = msg;
        }
    }

    /** Bytes sent by /speed/download when the query names no count. */
    static final int DOWNLOAD_BYTES = 8 * 1024 * 1024;

    private final Map<Integer, Handler> handlers = new HashMap<>();
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, List<JSONObject>> pushQueues = new HashMap<>();
    private int pushCount;
    private HttpServer http;

    public GatewayServer() {
        CoreHandlers.register(this);
        ScanHandlers.register(this);
        CommsHandlers.register(this);
        NetHandlers.register(this);
        CleanHandlers.register(this);
        HeartHandlers.register(this);
        ContactsHandlers.register(this);
    }

    public void on(int messageId, Handler handler) {
        handlers.put(messageId, handler);
    }

    /** Rows stored under a table name; the list is live and guarded by this server. */
    public synchronized List<JSONObject> table(String name) {
        List<JSONObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** Puts a row that only the outside world could supply into a table (e.g. "releases"). */
    public synchronized void publish(String table, JSONObject row) {
        table(table).add(row);
    }

    /**
     * Queues a push of this type for a JPush registration id or Getui client id, as the payload the app's
     * receivers read: {uuid: type, type, pushID, action (both the push id), message}. Returns the payload.
     */
    public synchronized JSONObject push(String clientId, int type, JSONObject message) throws JSONException {
        String action = "push" + (++pushCount) + "_" + System.currentTimeMillis();
        JSONObject payload = new JSONObject().put("uuid", type).put("type", type).put("pushID", action)
                .put("action", action).put("message", message);
        List<JSONObject> queue = pushQueues.get(clientId);
        if (queue == null) {
            queue = new ArrayList<>();
            pushQueues.put(clientId, queue);
        }
        queue.add(payload);
        return payload;
    }

    /**
     * Sends a push of this type to a phone: queued for the JPush registration id its last login gave, or its
     * Getui client id when it has none, and kept in "pushes" {phone, action, payload, acked} so that messages
     * 42/301 hand it out again until message 22 acknowledges it. Returns the push id.
     */
    public synchronized String pushToPhone(String phone, int type, JSONObject message) throws JSONException {
        String id = "";
        JSONObject user = CoreHandlers.find(table("users"), "phone", phone);
        if (user != null) {
            id = user.optString("registrationID");
            if (id.length() == 0) {
                id = user.optString("geTuiID");
            }
        }
        JSONObject payload = push(id, type, message);
        if (id.length() == 0) {
            pushQueues.remove(id);
        }
        table("pushes").add(new JSONObject().put("phone", phone).put("action", payload.getString("action"))
                .put("payload", payload).put("acked", false));
        return payload.getString("action");
    }

    /** Takes every push waiting for this client id. */
    synchronized JSONArray takePushes(String clientId) {
        List<JSONObject> queue = pushQueues.remove(clientId);
        JSONArray out = new JSONArray();
        if (queue != null) {
            for (JSONObject payload : queue) {
                out.put(payload);
            }
        }
        return out;
    }

    public GatewayServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String text;
        String type = "application/json; charset=utf-8";
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        if (path.startsWith("/speed/download") || path.endsWith(".rar")) {
            download(exchange, Pages.param(query, "bytes"));
            return;
        }
        if (path.startsWith("/files/")) {
            String[] part = path.split("/");
            byte[] file;
            synchronized (this) {
                file = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(table(part[2]).get(Integer.parseInt(part[3])).optString("file")));
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        if ("POST".equals(exchange.getRequestMethod()) && (path.startsWith("/speed/upload")
                || path.endsWith("androidUploaded.do"))) {
            text = upload(exchange.getRequestBody()).toString();
        } else if (path.startsWith("/qihoo/update")) {
            text = ScanHandlers.virusDbUpdate(this, Pages.param(query, "version")).toString();
        } else if (path.startsWith("/push/poll")) {
            String id = Pages.param(query, "id");
            text = takePushes(id == null ? "" : id).toString();
        } else if ("POST".equals(exchange.getRequestMethod())) {
            text = answer(jsonPart(exchange, read(exchange.getRequestBody()))).toString();
        } else if (Pages.isImage(path)) {
            byte[] picture = Pages.image(path);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, picture.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(picture);
            }
            return;
        } else {
            type = "text/html; charset=utf-8";
            text = Pages.page(exchange.getRequestURI(), this);
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Sends the asked number of generated bytes (a repeating pattern), with their length. */
    private static void download(HttpExchange exchange, String bytes) throws IOException {
        long length = DOWNLOAD_BYTES;
        try {
            length = bytes == null ? DOWNLOAD_BYTES : Long.parseLong(bytes);
        } catch (NumberFormatException ignored) {
            // The default count stands.
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, length);
        byte[] buffer = new byte[16 * 1024];
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (byte) i;
        }
        try (OutputStream out = exchange.getResponseBody()) {
            for (long left = length; left > 0; left -= buffer.length) {
                out.write(buffer, 0, (int) Math.min(buffer.length, left));
            }
        } catch (IOException stopped) {
            // The speed test closes the stream when its time is up.
        }
    }

    /** Counts the uploaded bytes; each upload is kept in "uploads" with its size. */
    private JSONObject upload(InputStream in) throws IOException {
        long total = 0;
        byte[] buffer = new byte[16 * 1024];
        try {
            for (int n; (n = in.read(buffer)) > 0; ) {
                total += n;
            }
        } catch (IOException stopped) {
            // The speed test may stop sending early; what arrived is counted.
        }
        JSONObject row = new JSONObject();
        try {
            row.put("bytes", total).put("time", System.currentTimeMillis());
        } catch (JSONException ignored) {
            // Literal keys never fail.
        }
        synchronized (this) {
            table("uploads").add(row);
        }
        return row;
    }

    /** The envelope is the body itself, or the "json" field of a multipart upload. */
    private static String jsonPart(HttpExchange exchange, String body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/")) {
            return body;
        }
        int name = body.indexOf("name=\"json\"");
        int start = body.indexOf("\r\n\r\n", name) + 4;
        int end = body.indexOf("\r\n--", start);
        return name < 0 || end < 0 ? "" : body.substring(start, end);
    }

    JSONObject answer(String request) {
        JSONObject reply = new JSONObject();
        try {
            JSONObject envelope = new JSONObject(request);
            int id = envelope.optInt("uuid", -1);
            reply.put("key", envelope.optString("key"));
            reply.put("uuid", id);
            Handler handler = handlers.get(id);
            if (handler == null) {
                reply.put("code", 404).put("msg", "unknown message " + id);
                return reply;
            }
            JSONArray body = envelope.optJSONArray("MessageBody");
            Object result;
            synchronized (this) {
                result = handler.handle(envelope, body == null ? new JSONArray() : body, this);
            }
            if (result instanceof Reply) {
                reply.put("code", 200).put("msg", ((Reply) result).msg).put("MessageBody", ((Reply) result).body);
            } else {
                reply.put("code", 200).put("msg", "ok").put("MessageBody", result);
            }
        } catch (Fault fault) {
            try {
                reply.put("code", fault.code).put("msg", String.valueOf(fault.getMessage()))
                        .put("MessageBody", new JSONArray());
            } catch (JSONException ignored) {
                // A literal key never fails.
            }
        } catch (JSONException | RuntimeException e) {
            try {
                reply.put("code", 400).put("msg", String.valueOf(e.getMessage()));
            } catch (JSONException ignored) {
                // A literal key never fails.
            }
        }
        return reply;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
