// Stand-in for dav4android's CalendarProxyReadFor property (calendar-proxy-read-for): a list of hrefs.
package at.bitfire.dav4android.property;

import at.bitfire.dav4android.Property;
import at.bitfire.dav4android.XmlUtils;

import org.w3c.dom.Element;

import java.util.List;

public class CalendarProxyReadFor implements Property {
    public static final Name NAME = new Name(XmlUtils.NS_CALENDARSERVER, "calendar-proxy-read-for");

    public final List<String> hrefs;

    public CalendarProxyReadFor(List<String> hrefs) {
        this.hrefs = hrefs;
    }

    public static CalendarProxyReadFor create(Element element) {
        return new CalendarProxyReadFor(XmlUtils.hrefs(element));
    }

    @Override
    public String toString() {
        return "calendar-proxy-read-for" + hrefs;
    }
}
