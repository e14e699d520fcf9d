/*
 * Exposes a shown or hidden flag through one shared INSTANCE, taken from FloatingWindowSettings
 * when the interface is initialized.
 */
package com.soldabex.safe.module.floatingwindow;

import unnamed.FloatingWindowSettings;

@SuppressWarnings("WeakerAccess")
public interface FloatingWindowConfig {
    FloatingWindowConfig INSTANCE = FloatingWindowSettings.getInstance();

    boolean isShown();

    void setShown(boolean isShown);
}
