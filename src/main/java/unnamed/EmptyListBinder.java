/*
 * DataBinder whose only member is a public no-argument constructor.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

public final class EmptyListBinder implements DataBinder {

    // 提供默认的空实现
    public EmptyListBinder() {
    }
}
