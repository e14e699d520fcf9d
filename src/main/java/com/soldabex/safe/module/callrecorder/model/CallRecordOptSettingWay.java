/*
 * Three retention choices, each pairing a number of days with the label shown for it. toString
 * returns that label, so the constants can be listed as they are.
 */
package com.soldabex.safe.module.callrecorder.model;

import java.util.Arrays;
import java.util.List;

/**
 * How long recordings are kept before the clean reminder; the mode is the number of days.
 */
public enum CallRecordOptSettingWay {
    OneWeek(7, "保存7天"),
    OneMonth(30, "保存30天"),
    ThreeMonth(90, "保存90天");

    private final int mode;
    private final String label;

    CallRecordOptSettingWay(int mode, String label) {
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
     * Maps a stored day count back to its choice. Any other value, such as 14, falls back to
     * OneMonth, which is 30 days.
     */
    public static CallRecordOptSettingWay getRecordOptSettingWay(int mode) {
        for (CallRecordOptSettingWay way : values()) {
            if (way.mode == mode) {
                return way;
            }
        }
        return OneMonth;
    }

    public static List<CallRecordOptSettingWay> getRecordOptSettingWays() {
        // Fixed-size list over a fresh values() array, in the order 7, 30, 90 days.
        return Arrays.asList(values());
    }
}
