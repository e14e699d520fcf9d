/*
 * Parses one cgroup line into id, controllers and group, and the result can be sent through a
 * Parcel. toString rebuilds the same colon-joined form.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of /proc/[pid]/cgroup: "hierarchy-id:controller-list:cgroup-path".
 */
public final class CgroupItem implements Parcelable {

    public final int id;
    public final String controllers;
    public final String group;

    /**
     * Throws on a line that does not have the three colon-separated fields.
     */
    public CgroupItem(String line) throws NumberFormatException, IndexOutOfBoundsException {
        // The limit of 3 keeps any later colons inside group. For example, "4:cpu:/a:b" gives id
        // 4, controllers "cpu" and group "/a:b", and "0::/" gives an empty controllers string.
        String[] fields = line.split(":", 3);
        id = Integer.parseInt(fields[0]);
        controllers = fields[1];
        group = fields[2];
    }

    private CgroupItem(Parcel in) {
        // Fields are read in the same order writeToParcel writes them: id, controllers, group.
        // Changing the order on one side only corrupts the object.
        id = in.readInt();
        controllers = in.readString();
        group = in.readString();
    }

    @Override
    public String toString() {
        return id + ":" + controllers + ":" + group;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(controllers);
        dest.writeString(group);
    }

    public static final Creator<CgroupItem> CREATOR = new Creator<CgroupItem>() {
        @Override
        public CgroupItem createFromParcel(Parcel source) {
            return new CgroupItem(source);
        }

        @Override
        public CgroupItem[] newArray(int size) {
            return new CgroupItem[size];
        }
    };
}
