// Stand-in for the com.zzx.intercept SDK: told about each SMS the SDK blocked.
package com.zzx.intercept.api;

public interface OnSmsBlockListener {
    void onSmsBlock(SDKBlockResult result);
}
