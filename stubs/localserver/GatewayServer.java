/*
 * Stand-in for the app's cloud gateway and web pages, which can't be had: one small HTTP server on loopback.
 * The app reaches it through the "soldabex.server" setting (unnamed.ServerAddress). POST bodies are the
 * envelopes unnamed.RequestJsonBuilder writes ({..., uuid: <message id>, MessageBody: [...]}); the reply is
 * {key, uuid, code, msg, MessageBody: [...]} as unnamed.ResponseParser reads it. Each message id has a handler
 * that works from what it is sent and from what earlier messages stored; GET requests get plain pages.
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

    /** Answers one message: the returned array becomes the reply's MessageBody. */
    public interface Handler {
        JSONArray handle(JSONObject envelope, JSONArray body, GatewayServer server) throws JSONException;
    }

    private final Map<Integer, Handler> handlers = new HashMap<>();
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private HttpServer http;

    public GatewayServer() {
        CoreHandlers.register(this);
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
        if ("POST".equals(exchange.getRequestMethod())) {
            text = answer(jsonPart(exchange, read(exchange.getRequestBody()))).toString();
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
            JSONArray result;
            synchronized (this) {
                result = handler.handle(envelope, body == null ? new JSONArray() : body, this);
            }
            reply.put("code", 200).put("msg", "ok").put("MessageBody", result);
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
