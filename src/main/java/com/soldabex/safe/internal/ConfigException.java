/*
 * Checked exception for configuration problems; it carries only the message given to it.
 */
package com.soldabex.safe.internal;

public class ConfigException extends Exception {

    public ConfigException(String message) {
        super(message);
    }
}
