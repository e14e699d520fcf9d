/*
 * Binds ContactsView to a generic Model and adds no members of its own.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.base.model.Model;

public final class ContactsDataBinder implements DataBinder<ContactsView, Model> {
}
