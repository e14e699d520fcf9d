/*
 * Constructing one with a Context assigns the two shared static Preferences, traffic_data and
 * traffic. instance is not assigned here.
 */
package unnamed;

import android.content.Context;

public final class TrafficPreferences {
    public TrafficPreferences(final Context context) {
        dataPrefs = new Preferences(context, "traffic_data");
        trafficPrefs = new Preferences(context, "traffic");
    }

    public static TrafficPreferences instance;

    public static Preferences trafficPrefs;

    public static Preferences dataPrefs;
}
