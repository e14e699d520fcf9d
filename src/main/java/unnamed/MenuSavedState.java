/*
 * Saved view state that adds one expanded flag after the superclass state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.view.View;

public final class MenuSavedState extends View.BaseSavedState {

    public static final Parcelable.Creator<MenuSavedState> CREATOR = new MenuSavedStateCreator();
    public boolean expanded;

    /**
     * The byte only separates this package-level constructor, which MenuSavedStateCreator uses,
     * from the others; its value is ignored.
     */
    MenuSavedState(Parcel in, byte b) {
        this(in);
    }

    public MenuSavedState(Parcelable superState) {
        super(superState);
    }

    private MenuSavedState(Parcel in) {
        super(in);
        // The flag is read after the superclass state, matching writeToParcel; any int other than
        // 1 gives false.
        this.expanded = in.readInt() == 1;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.expanded ? 1 : 0);
    }
}
