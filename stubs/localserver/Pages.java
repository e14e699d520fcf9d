/* Part of the local stand-in gateway (see GatewayServer): the web pages the app opens, as plain HTML. */
package localserver;

import java.net.URI;

final class Pages {

    private Pages() {}

    static String page(URI uri, GatewayServer server) {
        String path = uri.getPath();
        String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
        return "<html><head><meta charset=\"utf-8\"><title>" + escape(path) + "</title></head><body><h1>"
                + escape(path) + "</h1><p>" + escape(query) + "</p></body></html>";
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
