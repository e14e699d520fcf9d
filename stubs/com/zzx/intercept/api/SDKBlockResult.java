// Stand-in for the com.zzx.intercept SDK: one blocked SMS and the reason text.
package com.zzx.intercept.api;

public class SDKBlockResult {
    public String address;
    public String body;
    public long date;
    public String blockDesc;
}
