package unnamed;

import com.soldabex.safe.common.event.EventMode;

/**
 * Runs after each stored spam SMS: it refreshes the log UI, sends the icon message and updates the
 * score task.
 */
public final class SpamSmsLogRefresher
  implements SpamSmsCallback
{
  @Override
  public final void onSpamSmsSaved()
  {
    Event event = new Event("update_spam_sms_log_ui");
    event.setMode(EventMode.MainThread); // the open log page updates its list: views only on the main thread
    EventBusHolder.getInstance().post(event);
    IconMessages.sendIconMessageWithMode("tp_safe_sms", 1);
    SpamSmsScoreTask.getInstance().update();
  }
}
