/*
 * Takes the SMS-received event when blocking is enabled, counts it and hands the message to the
 * strategy. A message the strategy does not handle is written to the SMS store only below API 19.
 */
package unnamed;

import android.os.Build;

import com.soldabex.safe.common.phone.sms.SmsEntity;
import com.soldabex.safe.common.statistics.StatisticsType;

public final class SmsReceiverEventHandler extends EventListener
{
  /**
   * Must be assigned before the first event arrives, since onEvent uses it without a null check.
   */
  public SmsFilterStrategy strategy;

  @Override
  public final String getEventName()
  {
    return "event_name_sms_receiver";
  }

  @Override
  public final void onEvent(Event event) {
    if (CallFilterStrategy.getInstance().isBlockingEnabled() && event != null) {
      SmsEntity smsEntity = (SmsEntity)event.getArgs()[0];
      if (smsEntity != null) {
        StatisticsType.SmsIntercept.hit();
        if (!strategy.decide(smsEntity) && Build.VERSION.SDK_INT < 19) {
          SmsDao.getInstance(AppHolder.getContext()).insertSms(smsEntity, false);
        }
      }
    }
  }

  @Override
  public final int getPriority()
  {
    return 1000;
  }
}
