/*
 * A DataBinder that adds no fields or methods of its own.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

public final class NoopDataBinder implements DataBinder {
}
