package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

/**
 * Binder with no members of its own.
 */
public final class ScanResultBinder implements DataBinder {
}
