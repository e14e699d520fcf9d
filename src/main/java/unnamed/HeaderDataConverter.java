/*
 * Builds the own-phone header entry of the heart list from the stored phone string.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.model.HeartEntity;

/**
 * Turns the stored user info (the own phone, "null" when logged out) into the heart list's header
 * entry: item type 0, marked as the own entry.
 */
public final class HeaderDataConverter {
    private HeaderDataConverter() {
    }

    public static HeartEntity convert(String selfPhone) {
        HeartEntity header = new HeartEntity();
        header.setItemType(0);
        header.isOwn = true;
        // The stored literal "null" becomes a real null, so a logged-out header has no follow
        // phone.
        header.setFollowPhone("null".equals(selfPhone) ? null : selfPhone);
        return header;
    }
}
