// Stand-in for the com.zzx.intercept SDK: start configuration (field names as the SDK spells them).
package com.zzx.intercept.api;

public class SDKBlockConfig {
    /** Block mode: 1 smart, 2 black list only, 4 all, 5 contacts only, 6 white list only. */
    public int defaltMode;
    public int defaltStatus;
    public boolean autoNotify;
    public OnSmsBlockListener blockListener;
}
