/*
 * A data binder with no state or behavior, returned by the "我的" tab, which binds nothing.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

public final class EmptyDataBinder3 implements DataBinder {
    public EmptyDataBinder3() {
    }
}
