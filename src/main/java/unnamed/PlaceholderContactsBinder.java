/*
 * An empty DataBinder with no state or behaviour of its own.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

public final class PlaceholderContactsBinder implements DataBinder {
}
