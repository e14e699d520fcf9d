/*
 * Data binder with no state or methods of its own.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

public final class EmptyDataBinder2 implements DataBinder {
}
