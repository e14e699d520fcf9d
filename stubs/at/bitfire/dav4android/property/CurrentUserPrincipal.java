// Stand-in for dav4android's CurrentUserPrincipal property (current-user-principal): a list of hrefs.
package at.bitfire.dav4android.property;

import at.bitfire.dav4android.Property;
import at.bitfire.dav4android.XmlUtils;

import org.w3c.dom.Element;

import java.util.List;

public class CurrentUserPrincipal implements Property {
    public static final Name NAME = new Name(XmlUtils.NS_WEBDAV, "current-user-principal");

    public final List<String> hrefs;

    public CurrentUserPrincipal(List<String> hrefs) {
        this.hrefs = hrefs;
    }

    public static CurrentUserPrincipal create(Element element) {
        return new CurrentUserPrincipal(XmlUtils.hrefs(element));
    }

    @Override
    public String toString() {
        return "current-user-principal" + hrefs;
    }
}
