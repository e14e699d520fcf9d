/*
 * Settings for one mask overlay: fill colour resource and alpha, target and fill view ids or a
 * direct target view, paddings, highlight shape values, and click and animation options. Only
 * eleven ints and two booleans cross a Parcel. disableClick, enabled, the two animation ids and
 * targetView return at their defaults after a round trip.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

final class MaskConfig implements Parcelable {

    public static final Parcelable.Creator<MaskConfig> CREATOR = new MaskConfigCreator();
    boolean clickDismiss = false;
    boolean disableClick;
    boolean enabled = false;
    int enterAnimRes = -1;
    int exitAnimRes = -1;
    int fullingAlpha = 255;
    /**
     * This is a colour resource id, not a colour value; createMaskView resolves it with getColor.
     */
    int fullingColor = android.R.color.black;
    int fullingViewId = -1;
    int highTargetCorner = 0;
    int highTargetGraphStyle = 0;
    boolean overlayTarget = false;
    int padding = 0;
    int paddingBottom = 0;
    int paddingLeft = 0;
    int paddingRight = 0;
    int paddingTop = 0;
    int targetViewId = -1;
    View targetView = null;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the read order in MaskConfigCreator: eleven ints, then
        // clickDismiss and overlayTarget as one byte each, with 1 for true.
        int one = 1;
        parcel.writeInt(this.fullingAlpha);
        parcel.writeInt(this.fullingViewId);
        parcel.writeInt(this.targetViewId);
        parcel.writeInt(this.fullingColor);
        parcel.writeInt(this.highTargetCorner);
        parcel.writeInt(this.padding);
        parcel.writeInt(this.paddingLeft);
        parcel.writeInt(this.paddingTop);
        parcel.writeInt(this.paddingRight);
        parcel.writeInt(this.paddingBottom);
        parcel.writeInt(this.highTargetGraphStyle);
        byte clickDismissByte = (byte) (this.clickDismiss ? 1 : 0);
        parcel.writeByte(clickDismissByte);
        byte overlayTargetByte = (byte) (this.overlayTarget ? one : 0);
        parcel.writeByte(overlayTargetByte);
    }
}
