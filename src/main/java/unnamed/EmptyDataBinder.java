/*
 * A DataBinder with no members of its own.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

public final class EmptyDataBinder implements DataBinder {
}
