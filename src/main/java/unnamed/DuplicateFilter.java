/*
 * Remembers recently seen string keys in a shared LRU cache of 500 entries. Once the cache is
 * full, each new key evicts the least recently used one.
 */
package unnamed;

import android.support.v4.util.LruCache;

/**
 * 描述: 去重
 */
public final class DuplicateFilter {
    private static LruCache<String, Long> recentKeys = new LruCache<>(500);

    public static void markSeen(String key, long time) {
        if (key == null || key.length() == 0) {
            return;
        }
        recentKeys.put(key, time);
    }

    public static boolean wasSeen(String key) {
        if (key == null || key.length() == 0) {
            return false;
        }

        // Only the key's presence decides the answer; the stored time is not compared. Null and
        // empty keys are neither stored nor reported as seen.
        Long time = (Long) recentKeys.get(key);
        return time != null;
    }

}
