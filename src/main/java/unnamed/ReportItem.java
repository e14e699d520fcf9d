/*
 * Holds one report or mark entry; smsId defaults to -1 and only the SMS path sets it.
 */
package unnamed;

public final class ReportItem {

    public int type;

    public String tag;

    public String phone;

    public long reportTime;

    public String content;

    public long smsId = -1;

}
