// Stand-in for dav4android's CalendarHomeSet property (calendar-home-set): a list of hrefs.
package at.bitfire.dav4android.property;

import at.bitfire.dav4android.Property;
import at.bitfire.dav4android.XmlUtils;

import org.w3c.dom.Element;

import java.util.List;

public class CalendarHomeSet implements Property {
    public static final Name NAME = new Name(XmlUtils.NS_CALDAV, "calendar-home-set");

    public final List<String> hrefs;

    public CalendarHomeSet(List<String> hrefs) {
        this.hrefs = hrefs;
    }

    public static CalendarHomeSet create(Element element) {
        return new CalendarHomeSet(XmlUtils.hrefs(element));
    }

    @Override
    public String toString() {
        return "calendar-home-set" + hrefs;
    }
}
