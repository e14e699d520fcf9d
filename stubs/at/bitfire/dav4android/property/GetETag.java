// Stand-in for dav4android's GetETag property (DAV:getetag); the tag is kept without quotes and weak prefix.
package at.bitfire.dav4android.property;

import at.bitfire.dav4android.Property;
import at.bitfire.dav4android.XmlUtils;

import org.w3c.dom.Element;

public class GetETag implements Property {
    public static final Name NAME = new Name(XmlUtils.NS_WEBDAV, "getetag");

    public final String eTag;

    public GetETag(String rawETag) {
        String tag = rawETag == null ? null : rawETag.trim();
        if (tag != null && tag.startsWith("W/")) {
            tag = tag.substring(2);
        }
        if (tag != null && tag.length() >= 2 && tag.startsWith("\"") && tag.endsWith("\"")) {
            tag = tag.substring(1, tag.length() - 1);
        }
        this.eTag = tag == null || tag.isEmpty() ? null : tag;
    }

    public static GetETag create(Element element) {
        return new GetETag(element.getTextContent());
    }

    @Override
    public String toString() {
        return "getetag " + eTag;
    }
}
