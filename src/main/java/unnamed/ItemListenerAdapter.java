/*
 * Adapts VirusListener callbacks to an ItemListener, passing found items and errors through
 * unchanged.
 */
package unnamed;

public final class ItemListenerAdapter
  implements VirusListener
{
  private ItemListener listener;

  public ItemListenerAdapter(ScanRequest paramScanRequest)
  {
    // Any other request type leaves listener unset.
    if ((paramScanRequest instanceof ItemListener))
      this.listener = ((ItemListener)paramScanRequest);
  }

  public final void onVirusFound(VirusAppEntity paramVirusScanResult)
  {
    this.listener.onItemFound(paramVirusScanResult);
  }

  public final void onError(Throwable paramThrowable)
  {
    this.listener.onError(paramThrowable);
  }
}
