/*
 * Device traffic sample. Both constructors set tag 0 and an empty imsi, and the no-argument one
 * uses time 0.
 */
package unnamed;

import java.sql.Time;

public final class EquipTrafficRecord {
    public long mobile = 0;
    public Time time;
    public int tag;
    public String imsi;

    public EquipTrafficRecord(long time) {
        this.tag = 0;
        this.time = new Time(time);
        this.imsi = "";
    }

    public EquipTrafficRecord() {
        this.time = new Time(0);
        this.tag = 0;
        this.imsi = "";
    }
}
