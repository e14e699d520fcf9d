/*
 * Blocks calls under the rule settings and handles each block by hanging up, logging and
 * notifying. shouldBlock sends every app mode except interceptMode to the inherited checkAndBlock;
 * interceptMode runs its own ordered chain of strategy tests. onBlocked ends the call, stores a
 * SpamCallEntity and optionally writes a protect log. It then waits two seconds, deletes the
 * latest call-log row for the number and runs the shared callback.
 */
package unnamed;

import com.soldabex.safe.module.filter.IFilterStrategy;
import com.soldabex.safe.module.filter.Rule;
import com.soldabex.safe.module.filter.call.model.entity.SpamCallEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectType;
import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;

/**
 * desc：黑红白名单过滤
 */
public final class RuleCallBlocker extends CallBlocker {

    private RuleCallBlocker() {
    }

    public static CallBlocker getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RuleCallBlocker();
        }
        return INSTANCE;
    }

    private static CallBlocker INSTANCE;

    @Override
    public boolean shouldBlock(String number) {
        boolean result;
        // The flags are tested in order and the first true one decides; four of the five branches,
        // including the final else, end in checkAndBlock.
        if (AppConfig.legacyFilterEnabled) {
            result = checkAndBlock(number);
        } else if (AppConfig.harassLogEnabled) {
            result = checkAndBlock(number);
        } else if (AppConfig.interceptMode) {
            result = false;
            IFilterStrategy strategy = CallFilterStrategy.getInstance();
            if (strategy.isBlockingEnabled()) {
                SmartNumberMatcher numberMatcher = new SmartNumberMatcher(number);
                // Tests stop at the first hit: a hidden number, then a blacklisted number in
                // silent mode, then a stranger outside the red list during the time range.
                // Example: with isInterceptContact on and an empty number, INTERCEPT_HIDE is
                // recorded and true returned.
                if (strategy.isInterceptContact() && EmptyChecks.isEmptyText(number)) {
                    onBlocked(number, Rule.INTERCEPT_HIDE);
                    return true;
                } else if (strategy.isSilent() && numberMatcher.matchBlackList()) {
                    onBlocked(number, Rule.INTERCEPT_BLACK);
                    return true;
                } else if (strategy.isAcceptingStranger()
                        && TimeRangeUtils.isInTimeRange(strategy.getSoundName(), strategy.getRuleName())
                        && !numberMatcher.matchContact()
                        && !numberMatcher.matchRedList()) {

                    onBlocked(number, Rule.INTERCEPT_SILENT);
                    return true;
                } else if (!strategy.isInterceptHidden() || !numberMatcher.matchAllWhiteList()) {
                    if (!strategy.isInterceptKeyword() && numberMatcher.matchContact()) {
                        onBlocked(number, Rule.INTERCEPT_CONTACT);
                        return true;
                    } else if (strategy.isInterceptPseudo()) {
                        onBlocked(number, Rule.INTERCEPT_STRANGER);
                        return true;
                    }
                }
            } else {
                return false;//防骚扰功能未开启--放行
            }
        } else if (AppConfig.fallbackFilterEnabled) {
            result = checkAndBlock(number);
        } else {
            result = checkAndBlock(number);
        }
        return result;
    }

    @Override
    public void onBlocked(String number, Rule rule) {
        try {
            /**
             * 挂断电话
             */
            CallEnder.endCall(AppHolder.getContext());
            // The hang-up result is ignored; the record is built and saved even if ending the call
            // failed.
            final SpamCallEntity entity = new SpamCallEntity();
            entity.number = number;
            /**
             * 名称优先级： 1.通讯录->2.黑名单->3.无名称
             */
            BlackListEntity blackListEntity = (BlackListEntity) BlackListDao.getInstance().queryFirst(number);
            if (blackListEntity != null && !EmptyChecks.isEmptyText(blackListEntity.name)) {
                entity.name = blackListEntity.name;
            }
            String contactName = ContactHelper.getInstance(AppHolder.getContext()).getContactName(number);
            // The contact name replaces any blacklist name unless it is empty or one of two fixed
            // strings.
            if (!EmptyChecks.isEmptyText(contactName)
                    && !"\u964c\u751f\u53f7\u7801".equals(contactName) && !"\u672a\u77e5\u53f7\u7801".equals(contactName)) {
                entity.name = contactName;
            }
            entity.local = 0;
            // New records start with read state 0; SpamCallDao's update sets it to 1.
            entity.readState = 0;
            entity.block_reason = rule;
            entity.time = System.currentTimeMillis();
            SpamCallDao.getInstance().insert(entity);
            if (AppConfig.harassLogEnabled) {
                ProtectLogEntity log = new ProtectLogEntity();
                log.protectType = ProtectType.HARASSCALL;
                log.swindle_number = number;
                log.operatorType = 0;//日志 操作类型
                log.content = rule.getValue();//日志 内容
                log.date = System.currentTimeMillis();
                ProtectLogManager.getInstance().log(log);
            }
            // Sleeps on the caller's thread; if interrupted, the call-log deletion and the
            // callback are skipped.
            Thread.sleep(2000);
            /**
             * 删除被拦截的通话记录
             */
            CallLogDao.getInstance().deleteLatestCallLog(AppHolder.getContext(), number);

            // No callback runs when none has been set in the shared holder.
            CallBlockCallback endCallListener = CallBlockCallbackHolder.DEFAULT.getCallback();
            if (endCallListener != null) {
                endCallListener.onCallBlocked();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
