// Stand-in for vcard4android's GroupMethod: how contact groups are kept on the server.
package at.bitfire.vcard4android;

public enum GroupMethod {
    GROUP_VCARDS,
    CATEGORIES
}
