/*
 * Per-app traffic row for the app_flow_event table. The copy constructor takes a sample's package
 * and mobile and normalises its time; a null sample leaves the defaults.
 */
package unnamed;

public final class TrafficRecord {
    public String pkgName;
    public long mobile;
    public long time;

    public TrafficRecord(AppTrafficRecord appTrafficRecord) {
        if (appTrafficRecord != null) {
            this.pkgName = appTrafficRecord.pkgName;
            this.time = DateUtils.dayStartWithOffset(0, appTrafficRecord.time.getTime());
            this.mobile = appTrafficRecord.mobile;
        }
    }

    public TrafficRecord() {
    }
}
