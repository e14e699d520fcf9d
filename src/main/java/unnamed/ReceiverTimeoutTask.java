/*
 * Unregisters an SmsReceiverEvent from the event bus. SmsTrafficHelper posts it two minutes after
 * registering, which ends the wait for a reply SMS.
 */
package unnamed;

final class ReceiverTimeoutTask implements Runnable {
  final SmsReceiverEvent receiver;

  ReceiverTimeoutTask(SmsReceiverEvent receiver) {
    this.receiver = receiver;
  }

  @Override
  public final void run() {
    EventBusHolder.getInstance().unregister(this.receiver);
  }
}
