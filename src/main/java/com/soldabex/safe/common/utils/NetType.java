/*
 * Powers of two, so several kinds fit in one int mask; for example, Mobile plus Wifi is 6.
 */
package com.soldabex.safe.common.utils;

/**
 * The kind of the active network, as Network.getNetworkType reports it; value is one bit per kind.
 */
public enum NetType {
    None(1), Mobile(2), Wifi(4), Other(8);

    public final int value;

    NetType(int value) {
        this.value = value;
    }
}
