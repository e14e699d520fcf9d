/*
 * Each constant carries a fixed Chinese title read through getTitle. Because rows hold the
 * constant's name, renaming a constant stops older rows from matching it.
 */
package com.soldabex.safe.module.heartconnect.model;

/**
 * Kind of a protect-log entry. Stored by name in the protect_log_ tables.
 */
public enum ProtectType {
    SWINDLECALL("诈骗电话"),
    SWINDLESMS("诈骗短信"),
    SPAMSMS("骚扰短信"),
    SAFEADDRESS("位置信息"),
    HARASSCALL("骚扰电话"),
    NETSAFE("危险网址"),
    SUBMITLOG("关怀申请"),
    NETPLAN("上网计划"),
    NETMEAL("流量套餐");

    private final String title;

    ProtectType(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
