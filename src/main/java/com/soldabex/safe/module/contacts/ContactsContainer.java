/*
 * A tab page activity that also keeps a private map of arbitrary values keyed by string; callers
 * store values with putValue and take them back out with removeValue.
 */
package com.soldabex.safe.module.contacts;

import com.soldabex.safe.home.common.common_page.TabPageActivity;

import java.util.HashMap;
import java.util.Map;

public class ContactsContainer extends TabPageActivity {

    private Map<String, Object> values = new HashMap<>();

    /**
     * A second put under the same key replaces the earlier value.
     */
    public final void putValue(String key, Object value) {
        this.values.put(key, value);
    }

    /**
     * Returns the stored value and forgets it, or returns null if the key was never put.
     */
    public final Object removeValue(String key) {
        return this.values.remove(key);
    }
}
