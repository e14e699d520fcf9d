/*
 * Holds one type's total, used, remaining and warn-line amounts plus a label, all zero or empty at
 * construction.
 */
package unnamed;

public final class TrafficStat {
    public int type;
    public long total;
    public long used;
    public long remain;
    public long warnLine;
    public String label;

    public TrafficStat(int type) {
        this.type = type;
        this.total = 0;
        this.used = 0;
        this.remain = 0;
        this.warnLine = 0;
        this.label = "";
    }
}
