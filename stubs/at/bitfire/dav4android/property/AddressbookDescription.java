// Stand-in for dav4android's AddressbookDescription property (CardDAV addressbook-description).
package at.bitfire.dav4android.property;

import at.bitfire.dav4android.Property;
import at.bitfire.dav4android.XmlUtils;

import org.w3c.dom.Element;

public class AddressbookDescription implements Property {
    public static final Name NAME = new Name(XmlUtils.NS_CARDDAV, "addressbook-description");

    public final String description;

    public AddressbookDescription(String description) {
        this.description = description;
    }

    public static AddressbookDescription create(Element element) {
        String text = element.getTextContent();
        return new AddressbookDescription(text == null || text.trim().isEmpty() ? null : text.trim());
    }
}
