/*
 * Serializable wrapper around a String-to-String HashMap.
 */
package com.soldabex.safe.internal;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParamMap implements Serializable{

    private Map<String, String> values = new HashMap<String, String>();

    /**
     * Returns null both for an absent key and for a key stored with a null value.
     */
    public String getValue(String key) {
        return values.get(key);
    }

    /**
     * Replaces any earlier value for the same key; HashMap also accepts a null key or null value
     * here.
     */
    public void putValue(String key, String value) {
        values.put(key, value);
    }
}
