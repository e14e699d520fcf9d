package unnamed;

import com.soldabex.safe.common.phone.ContactEntity;

/**
 * Receives the tapped contact from ContactListAdapter when its rows are not checkable.
 */
public interface OnContactClickListener {
    void onContactClick(ContactEntity item);
}
