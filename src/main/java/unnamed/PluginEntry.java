/*
 * Wraps one plugin, which may be loaded or only known from its model, together with its settings.
 * Enablement, sort order and the update flag are kept in PluginSettings under keys built from
 * name. activate chooses, by the plugin's state, between downloading, enabling, asking for a
 * restart or delegating to the plugin itself.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.soldabex.safe.plugin.IPlugin;
import com.soldabex.safe.plugin.PluginPackage;
import com.soldabex.safe.plugin.PluginRebootActivity;
import com.soldabex.safe.plugin.model.PluginModel;

public final class PluginEntry implements Comparable {

    private boolean ready = true;
    public String name;
    public PluginModel model;
    public IPlugin plugin;
    /**
     * Read from settings at construction and used only by compareTo.
     */
    private int order;
    public boolean needsUpdate;

    /**
     * Sorts ascending by order. For example, order 3 against order 5 gives -2, so the first entry
     * comes first.
     */
    @Override
    public final int compareTo(@NonNull Object o) {
        PluginEntry entry = (PluginEntry) o;
        return this.order - entry.order;
    }

    public PluginEntry(IPlugin plugin) {
        this.plugin = plugin;
        Class c = plugin.getClass();
        // name is the runtime class name of the plugin object, and it prefixes every settings key
        // this entry uses, such as "<name>_enable".
        this.name = c.getName();
        this.order = PluginSettings.getInt(this.name + "_order");
        this.needsUpdate = PluginSettings.getFlag(this.name + "_update");
    }

    /**
     * Two entries are equal only when both have the same non-null name. PluginRegistry.register
     * relies on this to replace an existing entry.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean signal;
        if (obj == null || !(obj instanceof PluginEntry)) {
            signal = false;
        } else {
            PluginEntry other = (PluginEntry) obj;
            if (name != null) {
                if ((signal = this.name.equals(other.name))) {
                    return signal;
                }
            } else {
                signal = false;
            }
        }
        return signal;
    }

    /**
     * Checks the cases in order. With no loaded plugin, it starts a download of the model. If the
     * plugin is disabled, it enables it and shows a toast. If it is a PluginPackage flagged
     * shouldReboot, it opens the reboot screen. Otherwise it forwards to the plugin.
     */
    public final void activate(Context context) {
        if (this.plugin == null) {
            PluginDownloader.startPluginDownload(context, this, this.model, true);
        } else if (!this.isEnabled()) {
            this.setEnabled(true);
            Toast.makeText(AppHolder.getContext(), "插件加载成功！", Toast.LENGTH_SHORT).show();
        } else if (this.plugin instanceof PluginPackage && ((PluginPackage) this.plugin).shouldReboot) {
            Intent intent = new Intent(AppHolder.getContext(), PluginRebootActivity.class);
            // The application context has no activity task, so starting an activity from it
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppHolder.getContext().startActivity(intent);
        } else {
            this.plugin.activate(context);
        }

    }

    public final void loadPlugin() {
        if (plugin != null) {
            plugin.load();
        }
    }

    /**
     * Prefers the loaded plugin's label, then the model's appName, then the fixed text "未知".
     */
    public final CharSequence getDisplayName() {
        CharSequence displayName;
        if (this.plugin != null) {
            displayName = this.plugin.getLabel();
        } else {
            displayName = "未知";
            if (this.model != null && this.model.appName != null) {
                displayName = this.model.appName;
            }
        }
        return displayName;
    }

    public final boolean isEnabled() {
        // Stored under "<name>_enable", so every entry with the same name shares one flag.
        return PluginSettings.getBoolean(this.name + "_enable");
    }

    public final void setEnabled(boolean flag) {
        isEnabled();
        PluginSettings.putBoolean(this.name + "_enable", flag);
    }
}
