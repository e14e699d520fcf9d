/*
 * Re-arms the idle timer after each idle event, so message fetching repeats for as long as the
 * timer keeps firing.
 */
package unnamed;

final class NetworkRetryCallback implements IdleListener {
  NetworkRetryCallback(NetworkChangeReceiver4 networkChangeReceiver4) {
    this.networkChangeReceiver4 = networkChangeReceiver4;
  }

  final NetworkChangeReceiver4 networkChangeReceiver4;

  @Override
  public void onIdle() {
    networkChangeReceiver4.requestMessages();
    // The running timer is cancelled and the shared instance replaced before a fresh callback is
    // attached and started.
    IdleTimerManager current = IdleTimerManager.instance;
    if (current.timerRunning) {
      current.timer.cancel();
    }
    IdleTimerManager.instance = new IdleTimerManager();
    networkChangeReceiver4.scanTask = IdleTimerManager.getInstance();
    if (!networkChangeReceiver4.scanTask.timerRunning) {
      networkChangeReceiver4.scanTask.addListener(new NetworkRetryCallback(networkChangeReceiver4));
      networkChangeReceiver4.scanTask.startTimer();
    }
  }
}
