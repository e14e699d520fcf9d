/*
 * Contract of a feature loaded at run time: load or unload it, open its screen, and give its
 * display label.
 */
package com.soldabex.safe.plugin;

import android.content.Context;

/**
 * A feature that can be loaded into the app at run time and opened from the home grid.
 */
public interface IPlugin {

    void load();

    void unload();

    /** Opens the plugin's screen. */
    void activate(Context context);

    CharSequence getLabel();
}
