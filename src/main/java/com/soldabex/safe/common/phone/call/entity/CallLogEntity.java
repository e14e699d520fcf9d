/*
 * Parcelable call-log row that writes the inherited CallEntity fields and its own in one fixed
 * order and reads them back in that same order. Two rows are equal when they have the same number
 * and time.
 */
package com.soldabex.safe.common.phone.call.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One call-log row: a call plus its duration in seconds and the picker's check state.
 */
public class CallLogEntity extends CallEntity implements Parcelable {
    public long duration;
    public boolean isChecked;

    public CallLogEntity() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; a new field has to be added to both, or
     * every later value shifts.
     */
    protected CallLogEntity(Parcel in) {
        number = in.readString();
        name = in.readString();
        time = in.readLong();
        attribution = in.readString();
        duration = in.readLong();
        // The boolean travels as an int, 1 for checked.
        isChecked = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(name);
        dest.writeLong(time);
        dest.writeString(attribution);
        dest.writeLong(duration);
        dest.writeInt(isChecked ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CallLogEntity> CREATOR = new Creator<CallLogEntity>() {
        @Override
        public CallLogEntity createFromParcel(Parcel in) {
            return new CallLogEntity(in);
        }

        @Override
        public CallLogEntity[] newArray(int size) {
            return new CallLogEntity[size];
        }
    };

    /**
     * Same call: same number at the same time.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CallLogEntity)) {
            return false;
        }
        CallLogEntity other = (CallLogEntity) o;
        // Name, attribution, duration and check state are ignored, so a checked and an unchecked
        // copy of one call are equal.
        return time == other.time && (number == null ? other.number == null : number.equals(other.number));
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit time into an int the same way Long.hashCode does, and uses only fields
        // that equals compares.
        return (number == null ? 0 : number.hashCode()) * 31 + (int) (time ^ (time >>> 32));
    }
}
