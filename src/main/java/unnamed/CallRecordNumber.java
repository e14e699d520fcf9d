/*
 * Row that CallRecordNumberModel fills and passes to AutoRecordNumberDao.
 */
package unnamed;

/**
 * A number chosen for recording, with its contact label and the time it was added.
 */
public class CallRecordNumber {
    public int _id;
    public String number;
    public String displayName;
    public long date;
}
