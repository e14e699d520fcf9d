/*
 * Decides whether an incoming SMS is handled by blocking, taking one path chosen from global app
 * config flags. When a message is blocked, it stores it as a spam record with a resolved display
 * name. The intercept-mode path runs in order: a pseudo-SMS check whose blocking waits for a
 * verification callback, then keyword, blacklist, contact and stranger rules. onBlocked then may
 * trigger a swindle report, a pseudo-SMS upload and the registered saved callback.
 */
package unnamed;

import com.soldabex.safe.common.phone.sms.SmsEntity;
import com.soldabex.safe.module.filter.IFilterStrategy;
import com.soldabex.safe.module.filter.Rule;
import com.soldabex.safe.module.filter.sms.model.engine.SmsStrategyMatcher;
import com.soldabex.safe.module.filter.sms.model.entity.SpamSmsEntity;
import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;

public final class DefaultSmsFilterStrategy extends SmsFilterStrategy
{
  public static SmsFilterStrategy defaultStrategy;

  @Override
  public final boolean decide(SmsEntity smsEntity)
  {
    // ret starts as true, so every early return that leaves it unchanged counts the message as
    // handled.
    boolean ret = true;
    if (AppConfig.filterSwindleAndSpam) {
      // The base checks call onBlocked themselves, and shouldBlock runs only when filterSwindleSms
      // did not block, so at most one record is stored.
      if (!filterSwindleSms(smsEntity) && !shouldBlock(smsEntity))
        ret = false;
    } else if (AppConfig.filterSwindleOnly) {
      ret = filterSwindleSms(smsEntity);
    } else if (AppConfig.interceptMode) {
      SmsStrategyMatcher matcher = new SmsStrategyMatcher(smsEntity.address);
      if (TpSafeConfigImpl.getInstance().isPseudoSmsInterceptEnabled()) {
        // Senders whose number starts with 106 pass 1 to the content library match, and all others
        // pass 0.
        int serviceNumber = matcher.mNumber.startsWith("106") ? 1 : 0;
        if ((matcher.matchPseudoSms()) && (matcher.matchSmslib(smsEntity.body, serviceNumber))) {
          // The record is written only when verification confirms it, yet decide returns true at
          // once, so the message is not handed on in the meantime.
          PseudoSmsConfirmCallback callback = new PseudoSmsConfirmCallback() {
            @Override
            public final void onConfirmed() {
              DefaultSmsFilterStrategy.this.onBlocked(smsEntity, Rule.INTERCEPT_PSEUDO);
            }
          };
          // The verification request carries the current area code and cell id.
          HttpHelper.requestJson(CellLogApi.uploadCellLog(String.valueOf(CellLocationMonitor.locationAreaCode), String.valueOf(CellLocationMonitor.cellId)), new VerifyCallback(callback));
          return ret;
        }
      }
      if (matcher.matchKeyword(smsEntity.body)) {
        onBlocked(smsEntity, Rule.INTERCEPT_KEYWORD);
      } else if (CallFilterStrategy.getInstance().isSilent() && matcher.matchBlackList()) {
        onBlocked(smsEntity, Rule.INTERCEPT_BLACK);
      } else {
        // If hidden-number interception is on and the sender matches all white lists, the rules
        // below are skipped and ret becomes false.
        if ( !CallFilterStrategy.getInstance().isInterceptHidden() || !matcher.matchAllWhiteList()) {
          // With keyword interception on, a sender found in SMS contacts passes straight through;
          // otherwise a contact match is blocked as INTERCEPT_CONTACT.
          if (CallFilterStrategy.getInstance().isInterceptKeyword()) {
            if (matcher.matchSmsContact())
              return false;
          } else if (matcher.matchContact()) {
            onBlocked(smsEntity, Rule.INTERCEPT_CONTACT);
            return ret;
          }
          IFilterStrategy.StrangerSmsRule rule;
          // The stored long maps 0 to Smart, 1 to Accept and 2 to Block, and any other value falls
          // back to Smart.
          switch ((int) CallFilterStrategy.getInstance().preferences.getLong("stranger_sms_rule", 0L)) {
          case 0:
            rule = IFilterStrategy.StrangerSmsRule.Smart;
            break;
          case 1:
            rule = IFilterStrategy.StrangerSmsRule.Accept;
            break;
          case 2:
            rule = IFilterStrategy.StrangerSmsRule.Block;
            break;
          default:
            rule = IFilterStrategy.StrangerSmsRule.Smart;
            break;
          }
          if (rule == IFilterStrategy.StrangerSmsRule.Smart) {
            // Smart blocks only senders that are not short codes, not in SMS contacts and not on
            // the special list, and whose body matches the content library.
            if ((!PhoneNumbers.isShortCode(matcher.mNumber)) && (!matcher.matchSmsContact()) && (!matcher.matchSpecialList())) {
              int strangerServiceNumber = matcher.mNumber.startsWith("106") ? 1 : 0;
              if (matcher.matchSmslib(smsEntity.body, strangerServiceNumber)) {
                onBlocked(smsEntity, Rule.INTERCEPT_SMART);
                return ret;
              }
            }
          } else if ((rule != IFilterStrategy.StrangerSmsRule.Accept) && (rule == IFilterStrategy.StrangerSmsRule.Block)) {
            // Only Block rejects every stranger; Accept falls through to ret = false.
            onBlocked(smsEntity, Rule.INTERCEPT_STRANGER);
            return ret;
          }
        }
        ret = false;
      }
    } else if (AppConfig.filterSpamOnly) {
      // Only the configured intercept rule decides here, with no swindle check.
      ret = shouldBlock(smsEntity);
    } else if (!filterSwindleSms(smsEntity) && !shouldBlock(smsEntity)) {
      // With no mode flag set, this behaves like the swindle-and-spam mode.
      ret = false;
    }
    return ret;
  }

  @Override
  public final void onBlocked(SmsEntity smsEntity, Rule rule) {
    super.onBlocked(smsEntity, rule);
    SpamSmsEntity spamSmsEntity = new SpamSmsEntity();
    spamSmsEntity.address = smsEntity.address;
    // The blacklist entry's name is used first; a contact name found next overrides it unless it
    // equals one of the two fixed strings.
    BlackListEntity blackListEntity = (BlackListEntity)BlackListDao.getInstance().queryFirst(new String[] { spamSmsEntity.address });
    if ((blackListEntity != null) && (blackListEntity.name != null)) {
      spamSmsEntity.name = blackListEntity.name;
    }
    String contactName = ContactHelper.getInstance(AppHolder.getContext()).getContactName(spamSmsEntity.address);
    if ((contactName != null) && (!"陌生号码".equals(contactName)) && (!"未知号码".equals(contactName))) {
      spamSmsEntity.name = contactName;
    }
    spamSmsEntity.body = smsEntity.body;
    spamSmsEntity.date = smsEntity.date;
    // New records start unread (0); SpamSmsDao.writeUpdateValues later sets 1.
    spamSmsEntity.readState = 0;
    spamSmsEntity.block_reason = rule;
    SpamSmsDao.getInstance().insert(spamSmsEntity);
    if (Rule.SWINDLE_SMS == rule) {
      PluginFinder.findPlugin("swindle_sms_report").invoke("swindle_sms_report", smsEntity.address, smsEntity.body, Long.valueOf(smsEntity.date));
    }

    if ((Rule.PSEUDO_SMS == rule) && (TpSafeConfigImpl.getInstance().isPseudoSmsUploadEnabled())) {
      // Sends the last committed cell codes followed by the current ones.
      ReportUploader.upload(smsEntity.address, smsEntity.body, smsEntity.date, String.valueOf(CellLocationMonitor.lastLocationAreaCode), String.valueOf(CellLocationMonitor.lastCellId), String.valueOf(CellLocationMonitor.locationAreaCode), String.valueOf(CellLocationMonitor.cellId));
    }

    // Listeners are told only after the insert, so they can read the new row; with no callback
    // set, nothing is sent.
    SpamSmsCallback callback = SpamSmsCallbackHolder.DEFAULT.getCallback();
    if (callback != null)
      callback.onSpamSmsSaved();
  }
}
