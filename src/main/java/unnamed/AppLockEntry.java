/*
 * Holds one app-lock list entry, carries it between components as a Parcelable, and sorts entries
 * by install time, then by name.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One app of the app lock lists (row of table "locked_app", or an installed app that can be
 * added). Natural order: newest install first.
 */
public class AppLockEntry implements Parcelable, Comparable<AppLockEntry> {

    public int id;
    public String appName;
    public String packageName;
    public long installedTime;

    public AppLockEntry() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; changing one order without
     * the other corrupts every field after the change.
     */
    protected AppLockEntry(Parcel in) {
        id = in.readInt();
        appName = in.readString();
        packageName = in.readString();
        installedTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(appName);
        dest.writeString(packageName);
        dest.writeLong(installedTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int compareTo(AppLockEntry other) {
        // Newer install times sort first: 2000 against 1000 returns -1. Comparing instead of
        // subtracting avoids the overflow of a long-to-int difference.
        if (installedTime != other.installedTime) {
            return installedTime > other.installedTime ? -1 : 1;
        }
        // On equal times the app name decides; a null name is treated as empty and so sorts before
        // any non-empty name.
        String a = appName == null ? "" : appName;
        String b = other.appName == null ? "" : other.appName;
        return a.compareTo(b);
    }

    public static final Creator<AppLockEntry> CREATOR = new Creator<AppLockEntry>() {
        @Override
        public AppLockEntry createFromParcel(Parcel in) {
            return new AppLockEntry(in);
        }

        @Override
        public AppLockEntry[] newArray(int size) {
            return new AppLockEntry[size];
        }
    };
}
