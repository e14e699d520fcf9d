/*
 * Rebuilds a MaskConfig from a Parcel in the order that MaskConfig.writeToParcel writes it. Fields
 * that are not written keep the defaults of a new MaskConfig.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class MaskConfigCreator
        implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean overlayTarget = true;
        MaskConfig maskConfig = new MaskConfig();
        maskConfig.fullingAlpha = parcel.readInt();
        maskConfig.fullingViewId = parcel.readInt();
        maskConfig.targetViewId = parcel.readInt();
        maskConfig.fullingColor = parcel.readInt();
        maskConfig.highTargetCorner = parcel.readInt();
        maskConfig.padding = parcel.readInt();
        maskConfig.paddingLeft = parcel.readInt();
        maskConfig.paddingTop = parcel.readInt();
        maskConfig.paddingRight = parcel.readInt();
        maskConfig.paddingBottom = parcel.readInt();
        maskConfig.highTargetGraphStyle = parcel.readInt();
        // Only a byte equal to 1 reads as true; 0 or any other value gives false, and the same
        // rule applies to overlayTarget below.
        maskConfig.clickDismiss = parcel.readByte() == 1;
        if (parcel.readByte() != 1) {
            overlayTarget = false;
        }
        maskConfig.overlayTarget = overlayTarget;
        return maskConfig;
    }

    @Override
    public final Object[] newArray(int size) {
        // Parcel uses this to create typed arrays; every slot starts as null.
        return new MaskConfig[size];
    }
}
