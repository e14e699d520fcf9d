/*
 * On a log change, posts a UI update event, refreshes the spam score task, sets the SMS status
 * flag and sends an icon message.
 */
package unnamed;

public final class SmsLogRefresher implements SmsLogListener {
    @Override
    public final void onSmsLogChanged() {
        Event e = new Event("update_spam_sms_log_ui");
        EventBusHolder.getInstance().post(e);
        SpamSmsScoreTask.getInstance().refresh();
        AppSettings.setMsgSmsStatus(true);
        IconMessages.sendIconMessageWithMode("tp_safe_sms", 1);
    }
}
