package unnamed;

public final class AnalyticsTrackerHolder {
    public static AnalyticsTracker analyticsTracker;
}
