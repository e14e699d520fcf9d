/*
 * Base for intent handlers: a subclass names its actions and may adjust the filter, and
 * getIntentFilter builds the matching IntentFilter once and caches it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class ActionHandler {
    private IntentFilter filter;

    public abstract void onAction(Context context, Intent intent);

    public abstract String[] getActions();

    public int getPriority() {
        return 0;
    }

    public void configure(IntentFilter intentFilter) {
    }

    /**
     * Built on the first call only, so later changes to getActions or configure never reach the
     * cached filter.
     */
    final protected IntentFilter getIntentFilter() {
        if (null == filter) {
            filter = new IntentFilter();
            for (String action : getActions()) {
                filter.addAction(action);
            }
            configure(filter);
        }
        return filter;
    }
}
