/*
 * Parses the /proc/<pid>/cgroup text that ProcFile reads into CgroupItem entries and finds an
 * entry by controller name. Being Parcelable, an unparcelled copy keeps the path, text and parsed
 * list without reading /proc again.
 */
package com.soldabex.safe.common.processes.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.CgroupItem;

public final class Cgroup extends ProcFile {
    public static Cgroup get(final int pid) throws IOException {
        return new Cgroup(String.format("/proc/%d/cgroup", pid));
    }

    public final ArrayList<CgroupItem> groups;

    private Cgroup(final String path) throws IOException {
        super(path);
        final String[] lines = content.split("\n");
        groups = new ArrayList<>();
        for (final String line : lines) {
            try {
                // Any line that CgroupItem rejects with an exception is dropped, so groups may
                // hold fewer entries than the file has lines.
                groups.add(new CgroupItem(line));
            } catch (Exception ignore) {
            }
        }
    }

    public final CgroupItem getGroup(final String controller) {
        for (final CgroupItem item : groups) {
            // Controllers are comma-separated and matched exactly, and the first matching entry
            // wins. For example, controllers "cpu,cpuacct" matches "cpuacct" but not
            // "cpu,cpuacct". The method returns null when nothing matches.
            for (final String ctrl : item.controllers.split(",")) {
                if (ctrl.equals(controller)) {
                    return item;
                }
            }
        }
        return null;
    }

    private Cgroup(final Parcel parcel) {
        super(parcel);
        groups = parcel.createTypedArrayList(CgroupItem.CREATOR);
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(groups);
    }

    public static final Parcelable.Creator<Cgroup> CREATOR = new Parcelable.Creator<Cgroup>() {
        @Override
        public Cgroup createFromParcel(final Parcel source) {
            return new Cgroup(source);
        }

        @Override
        public Cgroup[] newArray(final int size) {
            return new Cgroup[size];
        }
    };
}
