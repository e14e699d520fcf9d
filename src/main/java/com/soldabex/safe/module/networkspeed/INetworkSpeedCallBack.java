/*
 * Callbacks a network speed test reports through: start, live speeds, progress per ping, download
 * or upload phase, ping delay, then finish, timeout or cancel.
 */
package com.soldabex.safe.module.networkspeed;

public interface INetworkSpeedCallBack {

    enum Status  {
        Ping,
        Download,
        Upload
    }

    void notifyStart();

    void onSpeedChanged(long downloadSpeed, long uploadSpeed);

    void onStatusProgress(final Status status, final long percent);

    void onPingDelay(final long delay);

    void onFinish();

    void onTimeout(final long errorCode);

    void onCancel();
}
