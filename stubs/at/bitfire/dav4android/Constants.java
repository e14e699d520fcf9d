// Stand-in for dav4android's Constants: the logger the WebDAV client writes to.
package at.bitfire.dav4android;

import java.util.logging.Logger;

public final class Constants {
    public static Logger log = Logger.getLogger("dav4android");

    private Constants() {
    }
}
