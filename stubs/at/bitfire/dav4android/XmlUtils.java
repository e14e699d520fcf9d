// Stand-in for dav4android's XmlUtils: namespaces and small DOM helpers for the WebDAV XML.
package at.bitfire.dav4android;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.List;

public final class XmlUtils {
    public static final String NS_WEBDAV = "DAV:";
    public static final String NS_CARDDAV = "urn:ietf:params:xml:ns:carddav";
    public static final String NS_CALDAV = "urn:ietf:params:xml:ns:caldav";
    public static final String NS_CALENDARSERVER = "http://calendarserver.org/ns/";

    private XmlUtils() {
    }

    public static List<Element> children(Element parent) {
        List<Element> result = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                result.add((Element) n);
            }
        }
        return result;
    }

    public static List<Element> children(Element parent, String namespace, String name) {
        List<Element> result = new ArrayList<>();
        for (Element e : children(parent)) {
            if (namespace.equals(e.getNamespaceURI()) && name.equals(e.getLocalName())) {
                result.add(e);
            }
        }
        return result;
    }

    public static Element child(Element parent, String namespace, String name) {
        List<Element> list = children(parent, namespace, name);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The text of all href children (at any depth below the property). */
    public static List<String> hrefs(Element property) {
        List<String> result = new ArrayList<>();
        org.w3c.dom.NodeList list = property.getElementsByTagNameNS(NS_WEBDAV, "href");
        for (int i = 0; i < list.getLength(); i++) {
            String text = list.item(i).getTextContent();
            if (text != null && !text.trim().isEmpty()) {
                result.add(text.trim());
            }
        }
        return result;
    }
}
