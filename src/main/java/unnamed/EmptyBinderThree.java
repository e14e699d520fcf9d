/*
 * A DataBinder with an empty body and no state of its own.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

public final class EmptyBinderThree implements DataBinder {
}
