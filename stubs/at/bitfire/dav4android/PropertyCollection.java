// Stand-in for dav4android's PropertyCollection: the properties one PROPFIND returned for a resource.
package at.bitfire.dav4android;

import java.util.HashMap;
import java.util.Map;

public class PropertyCollection {
    private final Map<Property.Name, Property> properties = new HashMap<>();

    public Property get(Property.Name name) {
        return properties.get(name);
    }

    public void put(Property.Name name, Property property) {
        properties.put(name, property);
    }

    public void clear() {
        properties.clear();
    }

    public int size() {
        return properties.size();
    }

    @Override
    public String toString() {
        return properties.toString();
    }
}
