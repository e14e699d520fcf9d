/*
 * Keeps per-module badge counts in a Preferences store, keyed by module name with 0 as default,
 * and passes their sum to BadgeManager. ChangeIconMessageEvent writes through setCount and then
 * calls refreshBadge.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Store for module badge counters.
 */
public final class IconMessageStore {
    private static final Preferences store = new Preferences(
            AppHolder.getContext(),
            "IconMessageProviderV2"
    );

    static {
        // FLUSH_THRESHOLD starts at 1, so stored counts are wiped only if it is set above 1 before
        // this class loads.
        if (1 < IconMessageFlags.FLUSH_THRESHOLD) {
            store.storage.clear();
        }
    }

    public static int getCount(String moduleName) {
        return store.getInt(moduleName, 0);
    }

    static void setCount(String moduleName, int count) {
        store.putInt(moduleName, count);
    }

    static void refreshBadge() {
        int totalMessage = 0;
        try {
            // Every key in the store is summed, so counts 2 and 3 give a badge of 5. Any exception
            // while reading resets the total to 0, and a negative sum is clamped to 0.
            Map<String, ?> allMode = store.storage.getAll();
            if (allMode != null && !allMode.isEmpty()) {
                Iterator<String> iterator = allMode.keySet().iterator();
                while (iterator.hasNext()) {
                    String moduleName = iterator.next();
                    totalMessage += store.getInt(moduleName, 0);
                    Logger2.debug("icon_badge", "module icon message:" + "====moduleName:" + moduleName + "====" + "messageCount:" + store.getInt(moduleName, 0) + "====");
                }
            }
        } catch (Exception e) {
            totalMessage = 0;
        }

        if (totalMessage <= 0) {
            totalMessage = 0;
        }

        if (totalMessage == 0) {
            BadgeManager.getInstance(AppHolder.getContext()).setCount(0);
        }else{
            BadgeManager.getInstance(AppHolder.getContext()).setCount(totalMessage);
        }
    }

}
