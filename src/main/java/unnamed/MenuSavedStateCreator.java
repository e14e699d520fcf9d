/*
 * Parcelable creator for MenuSavedState; createFromParcel goes through the byte-tagged constructor
 * to reach the private Parcel one.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class MenuSavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new MenuSavedState(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MenuSavedState[size];
    }
}
