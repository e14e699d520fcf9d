/*
 * Waits on the event bus for the reply to a traffic query SMS. Only an SMS whose trimmed sender
 * equals myNumber, the number the query was sent to, is handled. The listener then unregisters,
 * saves the body, and asks the server to parse it for queryNumber, with SmsParseCallback reporting
 * to callback. Other messages are ignored, and the listener stays until ReceiverTimeoutTask
 * removes it.
 */
package unnamed;

import com.soldabex.safe.common.phone.sms.SmsEntity;

final class SmsReceiverEvent extends EventListener {
  private String myNumber;
  String queryNumber;
  TrafficResultCallback callback;

  SmsReceiverEvent(String thisNumber, String testNumber, TrafficResultCallback callback) {
    this.myNumber = thisNumber;
    this.queryNumber = testNumber;
    this.callback = callback;
  }

  @Override
  public final String getEventName() {
    return "event_name_sms_receiver";
  }

  @Override
  public final void onEvent(Event event) {
    if (event != null && event.getArgs().length > 0) {
      SmsEntity sms = (SmsEntity) event.getArgs()[0];
      String from = sms.address.trim();
      if (this.myNumber.equals(from)) {
        // Unregistering first means a second reply cannot start another parse request.
        EventBusHolder.getInstance().unregister(this);
        // 保存短信内容
        AppSettings.setTrafficQueryResultSms(sms.body);

        String requestJson = SmsTrafficHelper.buildSmsParseRequest(this.queryNumber, false, sms.body);
        HttpHelper.requestJson(requestJson, new SmsParseCallback(this));
      }

    }
  }
}
