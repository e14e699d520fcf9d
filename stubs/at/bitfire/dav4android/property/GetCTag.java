// Stand-in for dav4android's GetCTag property (calendarserver getctag): changes whenever a collection changes.
package at.bitfire.dav4android.property;

import at.bitfire.dav4android.Property;
import at.bitfire.dav4android.XmlUtils;

import org.w3c.dom.Element;

public class GetCTag implements Property {
    public static final Name NAME = new Name(XmlUtils.NS_CALENDARSERVER, "getctag");

    public final String cTag;

    public GetCTag(String cTag) {
        this.cTag = cTag;
    }

    public static GetCTag create(Element element) {
        String text = element.getTextContent();
        return new GetCTag(text == null || text.trim().isEmpty() ? null : text.trim());
    }
}
