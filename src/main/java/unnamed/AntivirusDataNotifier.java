/*
 * Listens for events tagged "antivirus_data_notify", whose arguments are a Boolean and a path, and
 * sends message 25 to the handler when ScanResultStore says it removed a matching item.
 */
package unnamed;

public final class AntivirusDataNotifier extends EventListener {

  private WeakHandler handler;

  public AntivirusDataNotifier(WeakHandler handler) {
    this.handler = handler;
  }

  @Override
  public final String getTag() {
    return "antivirus_data_notify";
  }

  @Override
  public final void onEvent(Event event) {
    Object[] data = event.getArgs();
    // Events with no arguments are ignored.
    if (data != null) {
      boolean deleted = (Boolean) data[0];
      String path = (String) data[1];
      if (ScanResultStore.getInstance().removeItem(deleted, path)) {
        handler.obtainEmptyMessage(25).sendToTarget();
      }

    }
  }
}
