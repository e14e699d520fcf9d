package unnamed;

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
    EventBusHolder.getInstance().post(new Event("update_spam_sms_log_ui"));
    IconMessages.sendIconMessageWithMode("tp_safe_sms", 1);
    SpamSmsScoreTask.getInstance().update();
  }
}
