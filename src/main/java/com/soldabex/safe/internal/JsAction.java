/*
 * Maps a URL to an action by its prefix, falling back to None when nothing matches.
 */
package com.soldabex.safe.internal;

import android.text.TextUtils;

public enum JsAction {

    None("none"),

    WapPay("js://wappay"),

    Update("js://update");

    private String value;

    private JsAction(String value) {
        this.value = value;
    }

    public static JsAction fromValue(String url) {
        if (!TextUtils.isEmpty(url)) {
            for (JsAction action : values()) {
                if (url.startsWith(action.value)) {
                    return action;
                }
            }
        }
        return None;
    }
}
