/*
 * Plain holder for a snapshot path, last time and traffic counters.
 */
package unnamed;

public final class TrafficSnapshot {
    public String snapPath = "";
    public long lastTime = 0;
    public long mobile = 0;
    public long total = 0;
    public long wifi = 0;
}
