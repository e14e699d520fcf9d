/*
 * Hands the screen to the registry entry named "抢红包": onCreate looks it up in the shared plugin
 * registry and activates it with this activity, keeping both in fields.
 */
package com.soldabex.safe.module.redpaper;

import android.os.Bundle;

import com.soldabex.safe.base.BaseActivity;

import unnamed.PluginEntry;
import unnamed.PluginRegistry;
import unnamed.PluginRegistryHolder;

public class RedPaperActivity extends BaseActivity {
    private PluginEntry presenter;
    private PluginRegistry moduleManager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleManager = PluginRegistryHolder.getRegistry();
        presenter = moduleManager.findByName("抢红包");
        presenter.activate(this);
    }
}
