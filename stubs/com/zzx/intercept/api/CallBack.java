// Stand-in for the com.zzx.intercept SDK (vendor SMS interception): result callback of every SDK call.
package com.zzx.intercept.api;

public interface CallBack<T> {
    void onSuccess(int statusCode, String statusMessage, T result);

    void onFailure(int statusCode, String statusMessage);
}
