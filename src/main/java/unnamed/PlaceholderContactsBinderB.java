/*
 * Also an empty DataBinder, with no fields or methods.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

public final class PlaceholderContactsBinderB implements DataBinder {


}
