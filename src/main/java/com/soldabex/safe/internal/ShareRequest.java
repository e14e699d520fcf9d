/*
 * Serializable share request with public option and extras maps and type, name and value strings,
 * none checked.
 */
package com.soldabex.safe.internal;

import java.io.Serializable;
import java.util.Map;

public class ShareRequest implements Serializable {
    public Map<String, String> options;
    public String type;
    public String name;
    public String value;
    public Map<String, String> extras;
}
