/*
 * Maps each permission's value string to its Chinese display label, and offers a lookup from a
 * value to its label.
 */
package com.soldabex.safe.module.heartconnect.model;

import android.text.TextUtils;

public enum PermissionEntity
{
    ReceiveFraudReminder("swindleWarn","接收我的诈骗提醒"),
    /**
     * Lookups must use the value spelled exactly as written here.
     */
    KnowNetSafeState("lookeNetworkContent","了解我的上网安全状态"),
    ArrangeNet("networkController","帮我规划上网"),
    SeeLocation("lookPlace","查看我的位置"),
    SeeTraffic("lookFlow","查看我的流量套餐");

    private String value;
    private String name;

    PermissionEntity(String value, String name)
    {
        this.value = value;
        this.name = name;
    }

    public final String getName()
    {
        return name;
    }
    public final String getValue()
    {
        return value;
    }

    /**
     * Null or empty input yields "". Matching is exact and case-sensitive, so "lookPlace" yields
     * SeeLocation's label, while "lookplace" falls through to "所有".
     */
    public static String getPermissionName(String type)
    {
        return TextUtils.isEmpty(type) ? "" : type.equals(ReceiveFraudReminder.getValue()) ? ReceiveFraudReminder.getName() :
                type.equals(KnowNetSafeState.getValue()) ? KnowNetSafeState.getName() :
                        type.equals(ArrangeNet.getValue()) ? ArrangeNet.getName() :
                                type.equals(SeeLocation.getValue()) ? SeeLocation.getName() : type.equals(SeeTraffic.getValue()) ? SeeTraffic.getName() :"所有";
    }
}
