/*
 * Scan request that wants a callback for each found item and error reports.
 */
package unnamed;

public abstract interface ItemListener
  extends ScanRequest
{
  public abstract void onItemFound(VirusAppEntity paramVirusThreatInfo);

  public abstract void onError(Throwable paramThrowable);
}
