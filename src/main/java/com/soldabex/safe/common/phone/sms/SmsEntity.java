/*
 * Parcelable SMS row whose Parcel constructor reads fields in the exact order writeToParcel writes
 * them. Two rows are equal when id, date, sender and text all match.
 */
package com.soldabex.safe.common.phone.sms;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One SMS: provider id, sender address, contact name (if any), text and time in milliseconds.
 */
public class SmsEntity implements Parcelable {
    public int id;
    public String address;
    public String name;
    public String body;
    public long date;
    public boolean checked;

    public SmsEntity() {
    }

    /**
     * Must mirror writeToParcel's order exactly; a mismatch shifts every later value.
     */
    protected SmsEntity(Parcel in) {
        id = in.readInt();
        address = in.readString();
        name = in.readString();
        body = in.readString();
        date = in.readLong();
        // The boolean travels as an int, 1 for checked.
        checked = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(address);
        dest.writeString(name);
        dest.writeString(body);
        dest.writeLong(date);
        dest.writeInt(checked ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SmsEntity> CREATOR = new Creator<SmsEntity>() {
        @Override
        public SmsEntity createFromParcel(Parcel in) {
            return new SmsEntity(in);
        }

        @Override
        public SmsEntity[] newArray(int size) {
            return new SmsEntity[size];
        }
    };

    /**
     * Same message: same id, sender, time and text.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SmsEntity)) {
            return false;
        }
        SmsEntity other = (SmsEntity) o;
        // name and checked are ignored, so a selected and an unselected copy of one message
        // compare equal.
        return id == other.id && date == other.date && same(address, other.address) && same(body, other.body);
    }

    private static boolean same(String a, String b) {
        // Two nulls count as the same.
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Leaves out body but uses only fields that equals compares, so equal messages still hash
        // alike. For example, id 2 contributes 62 before the folded date and the address hash are
        // added.
        return id * 31 + (int) (date ^ (date >>> 32)) + (address == null ? 0 : address.hashCode());
    }
}
