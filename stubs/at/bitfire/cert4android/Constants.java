// Stand-in for cert4android's Constants: the logger the certificate manager writes to.
package at.bitfire.cert4android;

import java.util.logging.Logger;

public final class Constants {
    public static Logger log = Logger.getLogger("cert4android");

    private Constants() {
    }
}
