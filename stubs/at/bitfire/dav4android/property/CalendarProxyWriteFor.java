// Stand-in for dav4android's CalendarProxyWriteFor property (calendar-proxy-write-for): a list of hrefs.
package at.bitfire.dav4android.property;

import at.bitfire.dav4android.Property;
import at.bitfire.dav4android.XmlUtils;

import org.w3c.dom.Element;

import java.util.List;

public class CalendarProxyWriteFor implements Property {
    public static final Name NAME = new Name(XmlUtils.NS_CALENDARSERVER, "calendar-proxy-write-for");

    public final List<String> hrefs;

    public CalendarProxyWriteFor(List<String> hrefs) {
        this.hrefs = hrefs;
    }

    public static CalendarProxyWriteFor create(Element element) {
        return new CalendarProxyWriteFor(XmlUtils.hrefs(element));
    }

    @Override
    public String toString() {
        return "calendar-proxy-write-for" + hrefs;
    }
}
