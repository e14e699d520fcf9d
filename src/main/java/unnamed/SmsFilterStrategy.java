/*
 * Base for SMS filters: shouldBlock applies the configured intercept rule, and filterSwindleSms
 * looks for swindle messages. Both build a fresh matcher from the sender address and call the
 * onBlocked hook with a reason before returning true. Subclasses implement decide to choose which
 * checks run.
 */
package unnamed;

import com.soldabex.safe.common.phone.sms.SmsEntity;
import com.soldabex.safe.module.filter.Rule;
import com.soldabex.safe.module.filter.sms.model.engine.SmsStrategyMatcher;

public abstract class SmsFilterStrategy
{
  private final String pseudoSmsSample = "2014海外名校第46届巡回展，3月23日建国饭店隆重开幕。美加英澳顶尖名校现场面试，签到有礼，价值1888元，4006058832";

  private final String swindleSmsSample = "【菜鸟裹裹】恭喜您成为农夫山泉送水活动中奖用户。礼盒现已发出，登录菜鸟裹裹http://tb.cn/nrOsyCx 绑定手机号查物流详情";

  public final boolean shouldBlock(SmsEntity entity)
  {
    boolean blocked = true;
    SmsStrategyMatcher matcher = new SmsStrategyMatcher(entity.address);
    String body = entity.body;
    // SMART tries, in order, the blacklist, keywords, pseudo-SMS (when enabled) and then the
    // content library; the first hit fixes the recorded rule.
    Rule rule = TpSafeConfigImpl.getInstance().getInterceptRule();
    if (rule == Rule.SMART) {
      if (matcher.matchBlackList()) {
        onBlocked(entity, Rule.SMART_BLACK);
        return blocked;
      }
      if (matcher.matchKeyword(body)) {
        onBlocked(entity, Rule.SMART);
        return blocked;
      }
      if (TpSafeConfigImpl.getInstance().isPseudoSmsInterceptEnabled()) {
        // An exact match of the body against this fixed sample is blocked as pseudo-SMS without
        // asking the matcher.
        if ("2014海外名校第46届巡回展，3月23日建国饭店隆重开幕。美加英澳顶尖名校现场面试，签到有礼，价值1888元，4006058832".equals(body)) {
          onBlocked(entity, Rule.PSEUDO_SMS);
          // The upload here does not depend on the pseudo-SMS upload setting.
          ReportUploader.upload(entity.address, entity.body, entity.date, String.valueOf(CellLocationMonitor.lastLocationAreaCode), String.valueOf(CellLocationMonitor.lastCellId), String.valueOf(CellLocationMonitor.locationAreaCode), String.valueOf(CellLocationMonitor.cellId));
          return blocked;
        }
        int serviceNumber = matcher.mNumber.startsWith("106") ? 1 : 0;
        if ((matcher.matchPseudoSms()) && (matcher.matchSmslib(body, serviceNumber))) {
          onBlocked(entity, Rule.PSEUDO_SMS);

          ReportUploader.upload(entity.address, entity.body, entity.date, String.valueOf(CellLocationMonitor.lastLocationAreaCode), String.valueOf(CellLocationMonitor.lastCellId), String.valueOf(CellLocationMonitor.locationAreaCode), String.valueOf(CellLocationMonitor.cellId));
          return blocked;
        }
      }
      if (matcher.matchSmslib(body, matcher.mNumber.startsWith("106") ? 1 : 0)) {
        onBlocked(entity, Rule.SMART);
        return blocked;
      }
    } else if (rule == Rule.BLACK) {
      // BLACK blocks only blacklisted senders and lets everything else through.
      if (matcher.matchBlackList()) {
        onBlocked(entity, Rule.BLACK);
        return blocked;
      }
    } else {
      // ALL blocks every message, CONTACT blocks senders not in contacts, and WHITE blocks senders
      // not on the white list; any other rule returns false.
      if (rule == Rule.ALL) {
        onBlocked(entity, Rule.ALL);
        return blocked;
      }
      if (rule == Rule.CONTACT) {
        if (!matcher.matchContact()) {
          onBlocked(entity, Rule.CONTACT);
          return blocked;
        }
      }
      else if ((rule == Rule.WHITE) && (!matcher.matchWhiteList()))
      {
        onBlocked(entity, Rule.WHITE);
        return blocked;
      }
    }
    return false;
  }

  /**
   * An empty hook, called just before a check returns true.
   */
  public void onBlocked(SmsEntity entity, Rule block_reason)
  {
  }

  public final boolean filterSwindleSms(SmsEntity entity)
  {
    boolean blocked = true;
    SmsStrategyMatcher matcher = new SmsStrategyMatcher(entity.address);
    if ("【菜鸟裹裹】恭喜您成为农夫山泉送水活动中奖用户。礼盒现已发出，登录菜鸟裹裹http://tb.cn/nrOsyCx 绑定手机号查物流详情".equals(entity.body)) {
      onBlocked(entity, Rule.SWINDLE_SMS);
      return blocked;
    }
    // After the fixed-sample check, senders on the white list or in either contact list are never
    // treated as swindle.
    if ((matcher.matchWhiteList()) || (matcher.matchContact()) || (matcher.matchSmsContact()))
    {
      return false;
    }
    // Only senders on the system white list are tested further, and they must match both the
    // pseudo-SMS and the content library checks.
    if (matcher.matchSysWhiteList(entity.address)) {
      int serviceNumber = matcher.mNumber.startsWith("106") ? 1 : 0;
      if ((matcher.matchPseudoSms()) && (matcher.matchSmslib(entity.body, serviceNumber))) {
        onBlocked(entity, Rule.SWINDLE_SMS);
        return true;
      }
    }
    return false;
  }

  /**
   * Returns true when the message is handled and must not be written to the SMS store.
   */
  public abstract boolean decide(SmsEntity entity);
}
