// Stand-in for the vendor com.asiainfo.acsdk loader, whose SDK is not available: load only
// records that it ran.
package com.asiainfo.acsdk;

public class SDKLoader {
    private static boolean loaded;

    public static synchronized void load() {
        loaded = true;
    }

}
