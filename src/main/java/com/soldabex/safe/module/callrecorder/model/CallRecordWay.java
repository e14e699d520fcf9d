/*
 * Choices for which calls are recorded, each a stored mode number with a display label. toString
 * gives the label, so the constants can be shown directly in a list.
 */
package com.soldabex.safe.module.callrecorder.model;

import java.util.Arrays;
import java.util.List;

/**
 * Which calls are recorded. The mode values are the ones CallRecordFilter tests: 0 every number,
 * 1 strangers, 2 fraud numbers, 3 chosen numbers, 4 contacts; NotRecord records nothing.
 */
public enum CallRecordWay {
    AllNumber(0, "全部电话"),
    Stranger(1, "陌生号码"),
    SwindleNumber(2, "诈骗电话"),
    AssignmentNumber(3, "指定号码"),
    Contact(4, "联系人"),
    NotRecord(5, "不录音");

    private final int mode;
    private final String label;

    CallRecordWay(int mode, String label) {
        this.mode = mode;
        this.label = label;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public String toString() {
        return label;
    }

    /**
     * Unknown modes, such as 6 or -1, map to NotRecord, so an unrecognised stored value means
     * nothing is recorded.
     */
    public static CallRecordWay getEvidenceWay(int mode) {
        for (CallRecordWay way : values()) {
            if (way.mode == mode) {
                return way;
            }
        }
        return NotRecord;
    }

    /**
     * The choices offered in the action sheet.
     */
    public static List<CallRecordWay> getEvidenceHelperWays() {
        // All six choices in declaration order, modes 0 to 5, including NotRecord. The list is
        // fixed-size, so add or remove throws.
        return Arrays.asList(values());
    }
}
