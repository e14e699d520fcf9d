/*
 * Part of the local stand-in gateway (see GatewayServer): the web pages the app opens, as plain HTML. Each page
 * shows what it was given (path, query, phone) and what the server holds for it: the charge page the user and
 * plan/balance, the points mall the points, the buy page the offers, the download/share page the newest release.
 * Image paths (.png/.jpg) get a small generated picture.
 */
package localserver;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.List;

import javax.imageio.ImageIO;

final class Pages {

    private Pages() {}

    static String page(URI uri, GatewayServer server) {
        String path = uri.getPath();
        String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(escape(path))
                .append("</title></head><body><h1>").append(escape(path)).append("</h1><p>").append(escape(query)).append("</p>");
        html.append("<ul>");
        for (String pair : query.split("&")) {
            if (pair.length() > 0) {
                int eq = pair.indexOf('=');
                html.append("<li>").append(escape(decode(eq < 0 ? pair : pair.substring(0, eq)))).append(" = ")
                        .append(escape(eq < 0 ? "" : decode(pair.substring(eq + 1)))).append("</li>");
            }
        }
        html.append("</ul>");
        String phone = param(uri.getRawQuery(), "phone");
        if (phone == null) {
            phone = param(uri.getRawQuery(), "phonenumber");
        }
        synchronized (server) {
            if (phone != null) {
                JSONObject user = CoreHandlers.find(server.table("users"), "phone", phone);
                html.append("<h2>").append(escape(phone)).append("</h2>");
                html.append(row("用户", user));
                if (path.contains("/integral/")) {
                    html.append("<p>积分: ").append(user == null ? 0 : user.optInt("score")).append(", 排名: ")
                            .append(user == null ? 0 : HeartHandlers.rank(server, user)).append("</p>");
                } else {
                    html.append(row("套餐", CoreHandlers.find(server.table("cellularPlans"), "phone", phone)));
                    html.append(row("余额", CoreHandlers.find(server.table("balance"), "phone", phone)));
                }
            }
            if (path.contains("/buy/")) {
                html.append(rows("增值服务", server.table("services"))).append(rows("推荐套餐", server.table("recommend")));
            }
            if (path.contains("downloadAppPage") || path.contains("yearFestival")) {
                JSONObject newest = null;
                for (JSONObject release : server.table("releases")) {
                    if (newest == null || release.optInt("versionCode") > newest.optInt("versionCode")) {
                        newest = release;
                    }
                }
                html.append(row("最新版本", newest));
            }
            if (path.contains("/flow")) {
                html.append(rows("流量套餐", server.table("recommend")));
            }
        }
        return html.append("</body></html>").toString();
    }

    /** Whether the path names a picture, which serve() answers with image(). */
    static boolean isImage(String path) {
        String lower = path.toLowerCase();
        return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg");
    }

    /** A 64 x 64 PNG in one colour drawn from the path. */
    static byte[] image(String path) throws IOException {
        BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 | (path.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                picture.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    /** One decoded query parameter, or null. */
    static String param(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && decode(pair.substring(0, eq)).equals(name)) {
                return decode(pair.substring(eq + 1));
            }
        }
        return null;
    }

    private static String row(String title, JSONObject row) {
        return "<h3>" + title + "</h3><p>" + (row == null ? "无" : escape(row.toString())) + "</p>";
    }

    private static String rows(String title, List<JSONObject> rows) {
        StringBuilder html = new StringBuilder("<h3>").append(title).append("</h3><ol>");
        for (JSONObject row : rows) {
            html.append("<li>").append(escape(row.toString())).append("</li>");
        }
        return html.append("</ol>").toString();
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
