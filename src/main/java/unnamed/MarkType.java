/*
 * Defines the fixed set of categories a phone number or SMS can be marked with, each a value code,
 * a display description and a flags int. A static map resolves a stored code back to its shared
 * constant. A smaller set limits which codes count as reportable. Instances are Parcelable, so
 * they can be passed in Intents or Bundles.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;

public final class MarkType implements Parcelable {
    /**
     * Value -1 identifies SMS reports; ReportDatabaseHelper checks for it to decide whether an
     * item carries SMS content or a formatted number.
     */
    public static final MarkType markedSms = new MarkType(-1, "标记短信");
    static final MarkType other = new MarkType(0, "其他");
    public static final MarkType fraudCall = new MarkType(1, "诈骗电话");
    private static final MarkType harassCall = new MarkType(2, "骚扰电话");
    public static final MarkType delivery = new MarkType(3, "快递送餐");
    public static final MarkType realEstate = new MarkType(4, "房产中介");
    public static final MarkType advertising = new MarkType(5, "广告推销");
    public static final MarkType carRental = new MarkType(6, "出租车");

    /**
     * Keyed by each constant's value, so fromValue returns the shared instance for a known code
     * and null for any other code, for example 7.
     */
    private static final SparseArray<MarkType> typeMap = new SparseArray<>(8);
    static {
        typeMap.put(markedSms.value, markedSms);
        typeMap.put(advertising.value, advertising);
        typeMap.put(realEstate.value, realEstate);
        typeMap.put(fraudCall.value, fraudCall);
        typeMap.put(harassCall.value, harassCall);
        typeMap.put(delivery.value, delivery);
        typeMap.put(carRental.value, carRental);
        typeMap.put(other.value, other);
    }

    /**
     * Holds only 1, 3, 4, 5 and 6, so fromReportableValue(2) returns null even though fromValue(2)
     * finds harassCall; -1 and 0 are excluded too.
     */
    private static final Set<Integer> reportableValues = new HashSet<>();
    static {
        reportableValues.add(advertising.value);
        reportableValues.add(realEstate.value);
        reportableValues.add(fraudCall.value);
        reportableValues.add(delivery.value);
        reportableValues.add(carRental.value);
    }

    public final int value;
    public final String description;
    public final int flags;

    public static MarkType fromValue(int typeValue) {
        return typeMap.get(typeValue);
    }

    public static MarkType fromReportableValue(int typeValue) {
        return reportableValues.contains(typeValue) ? fromValue(typeValue) : null;
    }

    private MarkType(int typeValue, String typeDescription) {
        this(typeValue, typeDescription, 0);
    }

    /**
     * Objects built here are not added to typeMap, so fromValue never returns them.
     */
    public MarkType(int typeValue, String typeDescription, int flags) {
        this.value = typeValue;
        this.description = typeDescription;
        this.flags = flags;
    }

    /**
     * Reads in the same order writeToParcel writes: int, string, int. The result is a new object,
     * so an unparceled value is never == to one of the constants.
     */
    protected MarkType(Parcel in) {
        this.value = in.readInt();
        this.description = in.readString();
        this.flags = in.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.value);
        dest.writeString(this.description);
        dest.writeInt(this.flags);
    }

    public static final Creator<MarkType> CREATOR = new Creator<MarkType>() {
        @Override
        public final MarkType createFromParcel(Parcel in) {
            return new MarkType(in);
        }

        @Override
        public final MarkType[] newArray(int size) {
            return new MarkType[size];
        }
    };

    @Override
    public final String toString() {
        return super.toString() +" : [ typeValue = " + value + " , typeDescription = " + description + " ]";
    }
}
