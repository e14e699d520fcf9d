// Stand-in for dav4android's ResourceType property (DAV:resourcetype): the kinds a resource is.
package at.bitfire.dav4android.property;

import at.bitfire.dav4android.Property;
import at.bitfire.dav4android.XmlUtils;

import org.w3c.dom.Element;

import java.util.HashSet;
import java.util.Set;

public class ResourceType implements Property {
    public static final Name NAME = new Name(XmlUtils.NS_WEBDAV, "resourcetype");

    public static final Name COLLECTION = new Name(XmlUtils.NS_WEBDAV, "collection");
    public static final Name PRINCIPAL = new Name(XmlUtils.NS_WEBDAV, "principal");
    public static final Name ADDRESSBOOK = new Name(XmlUtils.NS_CARDDAV, "addressbook");
    public static final Name CALENDAR = new Name(XmlUtils.NS_CALDAV, "calendar");

    public final Set<Name> types = new HashSet<>();

    public static ResourceType create(Element element) {
        ResourceType type = new ResourceType();
        for (Element child : XmlUtils.children(element)) {
            if (child.getNamespaceURI() != null) {
                type.types.add(new Name(child.getNamespaceURI(), child.getLocalName()));
            }
        }
        return type;
    }

    @Override
    public String toString() {
        return "resourcetype " + types;
    }
}
