/*
 * resolve returns the system property's value when it is set and non-empty, and otherwise returns
 * the url passed in, unchanged; an empty property value counts as unset.
 */
package unnamed;

/**
 * The setting that points the contacts backup at another CardDAV server: when the system property
 * "soldabex.carddav" holds a URL such as http://127.0.0.1:5232/, it replaces the built-in address.
 */
public final class CardDavAddress {
    public static final String PROPERTY = "soldabex.carddav";

    private CardDavAddress() {}

    public static String resolve(String url) {
        String override = System.getProperty(PROPERTY);
        return override == null || override.length() == 0 ? url : override;
    }
}
