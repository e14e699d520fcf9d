/*
 * Unchecked error for a failed skin resource lookup; its message names the type, the resource
 * name, the host package and the R package.
 */
package com.soldabex.safe.theme.skin;

/**
 * 皮肤资源查找失败
 */
public class SkinException extends RuntimeException {

    public SkinException(String hostPackage, String rPackage, String type, String name, Exception cause) {
        super("skin resource not found: " + type + " \"" + name + "\" (host " + hostPackage + ", R " + rPackage + ")", cause);
    }
}
