/*
 * Stores each contact's last location as "latitude%longitude" text keyed by phone, in a
 * preferences file named after the account passed to open.
 */
package unnamed;

import java.util.StringTokenizer;

public final class LocationCacheHelper {
    public static Preferences cache;
    private static LocationCacheHelper instance;

    private LocationCacheHelper() {

    }

    public static LocationCacheHelper open(String accountName) {
        // Every open replaces the static store, even when the instance already exists, so
        // saveLocation writes to whichever account was opened last; before any open, cache is
        // null.
        cache = new Preferences(AppHolder.getContext(), accountName);

        if (instance == null) {
            instance = new LocationCacheHelper();
        }
        return instance;
    }

    public static void saveLocation(String phone, double latitude, double longitude) {
        StringBuilder location = new StringBuilder();
        location.append(latitude).append("%").append(longitude);
        cache.put(phone, location.toString());
    }

    /**
     * Fills up to two slots in token order; with a single token the second slot stays null.
     * Example: "31.2%121.5" gives {"31.2", "121.5"}.
     */
    public static String[] parseLocation(String location) {
        String[] locations = new String[2];
        StringTokenizer stringTokenizer = new StringTokenizer(location, "%");
        int index;
        for (index = 0; stringTokenizer.hasMoreTokens(); ++index) {
            locations[index] = stringTokenizer.nextToken();
        }
        return locations;
    }
}
