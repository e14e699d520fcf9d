/*
 * Shared slot for the active AnalyticsTracker. It stays null until some code assigns it.
 */
package unnamed;

public final class AnalyticsTrackerHolder {
    public static AnalyticsTracker tracker;
}
