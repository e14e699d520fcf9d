/*
 * Declares the settings a blocking strategy exposes: on/off flags for blocking, stranger SMS,
 * silent mode and the hidden-number, keyword, pseudo-base-station and contact checks, plus a tone
 * name and a rule name as plain strings. The nested enums pair each rejection tone and each
 * stranger-SMS policy with a Chinese label, which getValue returns.
 */
package com.soldabex.safe.module.filter;

/**
 * 拦截策略接口
 */

public interface IFilterStrategy {
    // 是否开启拦截
    boolean isBlockingEnabled();

    // 是否接受陌生人短信
    boolean isAcceptingStranger();

    // 停机返回音
    String getSoundName();

    // 短信拦截规则设置
    String getRuleName();

    // 是否静音拦截
    boolean isSilent();

    // 是否拦截隐藏号码
    boolean isInterceptHidden();

    // 是否拦截关键词
    boolean isInterceptKeyword();

    // 是否拦截伪基站短信
    boolean isInterceptPseudo();

    // 是否拦截联系人
    boolean isInterceptContact();

    // 停机返回音枚举
    public enum ReturnSound {
        BUSY_TONE("忙音"),
        VACANT_NUMBER("空号"),
        SHUTDOWN("关机"),
        HALT_PHONE("停机");

        String value;

        ReturnSound(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    // 陌生人短信策略枚举
    public enum StrangerSmsRule {
        /**
         * Constant names are mixed case, so name() and valueOf use "Smart", "Accept" and "Block",
         * unlike the upper-case names in ReturnSound.
         */
        Smart("智能拦截"),
        Accept("放行"),
        Block("拦截");

        String value;

        StrangerSmsRule(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }
}
