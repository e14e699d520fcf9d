package unnamed;

import java.sql.Time;

public final class AppTrafficRecord implements Comparable<Object> {
    public transient CacheKey dbRow;
    public CharSequence label;
    public int tag;
    public String pkgName;
    public int flag;
    public String imsi;
    public long mobile;
    public Time time;

    /**
     * Starts with tag 0, mobile 0 and an empty imsi.
     */
    public AppTrafficRecord(String pkgName, long time) {
        this.pkgName = pkgName;
        this.time = new Time(time);
        this.tag = 0;
        this.mobile = 0;
        this.imsi = "";
    }

    public AppTrafficRecord() {
    }

    // Orders records by mobile usage, largest first
    @Override
    public final int compareTo(Object other) {
        // The long values are compared directly, so any gap keeps its sign.
        return Long.compare(((AppTrafficRecord) other).mobile, this.mobile);
    }
}
