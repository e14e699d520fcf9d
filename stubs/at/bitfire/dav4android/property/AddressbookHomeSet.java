// Stand-in for dav4android's AddressbookHomeSet property (addressbook-home-set): a list of hrefs.
package at.bitfire.dav4android.property;

import at.bitfire.dav4android.Property;
import at.bitfire.dav4android.XmlUtils;

import org.w3c.dom.Element;

import java.util.List;

public class AddressbookHomeSet implements Property {
    public static final Name NAME = new Name(XmlUtils.NS_CARDDAV, "addressbook-home-set");

    public final List<String> hrefs;

    public AddressbookHomeSet(List<String> hrefs) {
        this.hrefs = hrefs;
    }

    public static AddressbookHomeSet create(Element element) {
        return new AddressbookHomeSet(XmlUtils.hrefs(element));
    }

    @Override
    public String toString() {
        return "addressbook-home-set" + hrefs;
    }
}
