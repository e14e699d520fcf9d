/*
 * Ordered table of home module entries, in which the declaration order decides display. Each
 * constant holds a lookup key, an integer flag, string and icon resource names, and a red-dot
 * switch. The getters turn the resource names into ids through the skin that is current at call
 * time, so ids follow skin changes.
 */
package com.soldabex.safe.home.main.unicom.current;

import com.soldabex.safe.theme.skin.SkinProxy;

import unnamed.AppHolder;
import unnamed.SkinManager;

/**
 * The module rows of the list home (three per row), in display order: the module each opens, the
 * command it sends, its name and icon resources, and whether it shows the module's red dot.
 */
public enum HomeShowModules {
    /**
     * Argument order: key, flag, name resource name, icon resource name, red-dot switch.
     * Reordering the constants reorders the rows.
     */
    OPTIMIZER("optimizer", 0, "home_module_optimizer", "home_module_ic_optimizer", false),
    ANTIVIRUS("antivirus", 0, "home_module_antivirus", "home_module_ic_antivirus", false),
    TP_SAFE("tp_safe", 1134, "home_module_tp_safe", "home_module_ic_tp_safe", true),
    HEART_CONNECT("heart_connect", 0, "home_module_heart_connect", "home_module_ic_heart_connect", true),
    TRAFFIC("traffic", 0, "home_module_traffic_manager", "home_module_ic_traffic", false),
    CELLULAR_MANAGER("cellular_manager", 29, "home_module_cellular_manager", "home_module_ic_cellular_manager", false),
    MSG_CENTER("msg_center", 21, "home_module_msg_center", "home_module_ic_msg_center", true),
    SOFT_MANAGER("soft_manager", 22, "home_module_soft_manager", "home_module_ic_soft_manager", false),
    APP_LOCKER("app_locker", 25, "home_module_app_locker", "home_module_ic_app_locker", false),
    CONTACTS("contacts", 0, "home_module_contacts", "home_module_ic_contacts", false),
    CALL_RECORD("call_record", 0, "home_module_call_record", "home_module_ic_call_record", false),
    REPORT_QUICKLY("report_quickly", 23, "home_module_report_quickly", "home_module_ic_report_quickly", false),
    PHONE_SCAN("phone_scan", 0, "home_module_phone_scan", "home_module_ic_phone_scan", false);

    /**
     * Lookup key for getModuleByModuleName. All keys here differ, so a lookup finds one entry or
     * none.
     */
    private final String moduleName;
    /**
     * Passed through unchanged; 0 for most entries.
     */
    private final int moduleFlag;
    /**
     * Stored as entry names and resolved per call, never as fixed R ids.
     */
    private final String nameResourceName;
    private final String iconResourceName;
    private final boolean enableRedDot;

    HomeShowModules(String moduleName, int moduleFlag, String nameResourceName, String iconResourceName, boolean enableRedDot) {
        this.moduleName = moduleName;
        this.moduleFlag = moduleFlag;
        this.nameResourceName = nameResourceName;
        this.iconResourceName = iconResourceName;
        this.enableRedDot = enableRedDot;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getModuleFlag() {
        return moduleFlag;
    }

    /** String resource id of the tile name. */
    public int getNameResource() {
        // Goes through AppHolder's application context, so no Activity is needed. Because the
        // result depends on the active skin, it should be fetched again after a skin change.
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getResourceId(SkinProxy.R2.string, nameResourceName);
    }

    /** Drawable resource id of the tile icon. */
    public int getModuleIcon() {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getResourceId(SkinProxy.R2.drawable, iconResourceName);
    }

    public boolean isEnableRedDot() {
        return enableRedDot;
    }

    /** The tile of the module with this name, or null. */
    public static HomeShowModules getModuleByModuleName(String moduleName) {
        // Checks every constant in order. A null moduleName matches nothing, and the method then
        // returns null.
        for (HomeShowModules module : values()) {
            if (module.moduleName.equals(moduleName)) {
                return module;
            }
        }
        return null;
    }
}
