/*
 * Holds a scan log entry's integer fields, time and detail text, with a toString that shortens
 * long detail text.
 */
package unnamed;

public final class VirusLogEntity {
    public int virus;
    public int danger;
    public int whitelist;
    public int pseudo;
    public int suspect;
    public int type;
    public long time;
    public int result;
    public String detail;

    @Override
    public String toString() {
        String log = this.detail;
        // Detail longer than 50 characters is cut to its first 50 plus "...", so 60 characters
        // print as 53; exactly 50 stays whole.
        if(null != log && log.length() > 50) {
            log = log.substring(0, 50).concat("...").toString();
        }
        return "VirusLogEntity{" +
                "virus=" + virus +
                ", danger=" + danger +
                ", whitelist=" + whitelist +
                ", pseudo=" + pseudo +
                ", suspect=" + suspect +
                ", type=" + type +
                ", time=" + time +
                ", result=" + result +
                ", detail='" + log + '\'' +
                '}';
    }
}
