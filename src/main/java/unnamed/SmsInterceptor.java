/*
 * Decides whether an incoming SMS should be blocked under the intercept rule currently set in
 * TpSafeConfigImpl. Each call builds a SmsStrategyMatcher for the sender address and checks it
 * against that rule, along with the message body under the smart rule. It returns true to block.
 */
package unnamed;

import com.soldabex.safe.common.phone.sms.SmsEntity;
import com.soldabex.safe.module.filter.Rule;
import com.soldabex.safe.module.filter.sms.model.engine.SmsStrategyMatcher;

/**
 * 短信拦截规则实现
 */
public final class SmsInterceptor {

    public static SmsInterceptor instance;
    private SmsStrategyMatcher matcher;
    private String messageBody;

    /**
     * 判断短信是否需要拦截。
     */
    public final boolean shouldIntercept(SmsEntity sms) {
        synchronized (sms) {
            matcher = new SmsStrategyMatcher(sms.address);
            messageBody = sms.body;
            boolean result = false;
            Rule matchedRule = null;
            Rule rule = TpSafeConfigImpl.getInstance().getInterceptRule();
            // Black blocks listed senders, contact blocks senders that do not match a contact,
            // white blocks senders not on the whitelist, and all blocks everything; any rule
            // without a case leaves the result false.
            switch (rule) {
                case BLACK:
                    if (matcher.matchBlackList()) {
                        result = true;
                        matchedRule = Rule.BLACK;
                    }
                    break;
                case CONTACT:
                    if (!matcher.matchContact()) {
                        result = true;
                        matchedRule = Rule.CONTACT;
                    }
                    break;
                case WHITE:
                    if (!matcher.matchWhiteList()) {
                        result = true;
                        matchedRule = Rule.WHITE;
                    }
                    break;
                // Smart checks in order: blacklist, body keywords, the optional pseudo-SMS test,
                // then the message library, stopping at the first hit.
                case SMART:
                    if (matcher.matchBlackList()) {
                        result = true;
                        matchedRule = Rule.SMART_BLACK;
                    } else if (matcher.matchKeyword(messageBody)) {
                        result = true;
                        matchedRule = Rule.SMART;
                    } else {
                        // 先拦截疑似非法的短信
                        if (TpSafeConfigImpl.getInstance().isPseudoSmsInterceptEnabled()) {
                            // Senders whose number starts with "106" are checked as type 1 and all
                            // others as type 0, e.g. "10690000" gives 1.
                            int type = matcher.mNumber.startsWith("106") ? 1 : 0;
                            // Needs both the pseudo-SMS match and a library match; the break
                            // leaves the switch at once and skips the later library check.
                            if (matcher.matchPseudoSms() && matcher.matchSmslib(messageBody, type)) {
                                result = true;
                                matchedRule = Rule.PSEUDO_SMS;
                                break;
                            }
                        }

                        // 再匹配短信库
                        int type = matcher.mNumber.startsWith("106") ? 1 : 0;
                        if (matcher.matchSmslib(messageBody, type)) {
                            result = true;
                            matchedRule = Rule.SMART;
                        }
                    }
                    break;
                case ALL:
                    result = true;
                    matchedRule = Rule.ALL;
                    break;
            }

            return result;
        }
    }

}
