/*
 * Lists filter rules, complaint categories and intercept-record reasons, each with a Chinese
 * label. Some labels repeat across constants, such as SMART and INTERCEPT_SMART, so only the
 * constant itself identifies a reason.
 */
package com.soldabex.safe.module.filter;

public enum Rule {
    SMART("智能拦截"),
    BLACK("只拦截黑名单"),
    ALL("全部拦截"),
    CONTACT("只接收联系人"),
    WHITE("只接收白名单"),
    ONE_RING("响铃一声"),
    SILENT("夜间免打扰"),
    // 投诉诈骗
    SMART_BLACK("黑名单拦截"),
    PSEUDO_SMS("疑似伪基站短信"),
    REPORT_SMS("举报短信"),
    SWINDLE_CALL("疑似诈骗电话"),
    SWINDLE_SMS("疑似诈骗短信"),
    // 拦截记录
    INTERCEPT_SMART("智能拦截"),
    INTERCEPT_BLACK("拦截黑名单"),
    INTERCEPT_CONTACT("拦截联系人"),
    INTERCEPT_STRANGER("拦截陌生人"),
    INTERCEPT_PSEUDO("疑似伪基站短信"),
    INTERCEPT_KEYWORD("自定义关键字"),
    INTERCEPT_HIDE("隐藏号码"),
    INTERCEPT_ONE_RING("响铃一声"),
    INTERCEPT_SILENT("夜间免打扰");

    String value;

    Rule(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }


    /**
     * Scans linearly for the constant whose ordinal equals id, so ids follow declaration order.
     * For example, 7 gives SMART_BLACK, and any id outside 0 to 20, such as 99 or -1, falls back
     * to SMART. Inserting or reordering constants changes which constant each id maps to.
     */
    public static Rule getValue(int id) {
        Rule[] rules = Rule.values();
        for (int i = 0; i < rules.length; i++) {
            if (rules[i].ordinal() == id) {
                return rules[i];
            }
        }
        return rules[0];
    }
}
