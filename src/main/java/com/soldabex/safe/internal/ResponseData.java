/*
 * Serializable reply with a success flag, string data map and message, all public and unset by
 * default.
 */
package com.soldabex.safe.internal;

import java.io.Serializable;
import java.util.Map;

public class ResponseData implements Serializable {

    public boolean success;

    public Map<String, String> data;

    public String message;
}
