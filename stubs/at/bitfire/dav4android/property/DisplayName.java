// Stand-in for dav4android's DisplayName property (DAV:displayname).
package at.bitfire.dav4android.property;

import at.bitfire.dav4android.Property;
import at.bitfire.dav4android.XmlUtils;

import org.w3c.dom.Element;

public class DisplayName implements Property {
    public static final Name NAME = new Name(XmlUtils.NS_WEBDAV, "displayname");

    public final String displayName;

    public DisplayName(String displayName) {
        this.displayName = displayName;
    }

    public static DisplayName create(Element element) {
        String text = element.getTextContent();
        return new DisplayName(text == null || text.trim().isEmpty() ? null : text.trim());
    }
}
