// Stand-in for dav4android's GroupMembership property (group-membership): a list of hrefs.
package at.bitfire.dav4android.property;

import at.bitfire.dav4android.Property;
import at.bitfire.dav4android.XmlUtils;

import org.w3c.dom.Element;

import java.util.List;

public class GroupMembership implements Property {
    public static final Name NAME = new Name(XmlUtils.NS_WEBDAV, "group-membership");

    public final List<String> hrefs;

    public GroupMembership(List<String> hrefs) {
        this.hrefs = hrefs;
    }

    public static GroupMembership create(Element element) {
        return new GroupMembership(XmlUtils.hrefs(element));
    }

    @Override
    public String toString() {
        return "group-membership" + hrefs;
    }
}
