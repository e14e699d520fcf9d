/*
 * Holds a scan record's title, file path, first and last seen times, and summary.
 */
package unnamed;

public final class ScanRecordEntity {

    public String title;
    public String filePath;
    public long firstSeen;
    public long lastSeen;
    public String summary;
}
