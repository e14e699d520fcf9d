/*
 * Scan request that receives progress, a final result list and errors.
 */
package unnamed;

import java.util.List;

public abstract interface ScanListener
  extends ScanRequest
{
  public abstract void onProgress(int paramInt);

  public abstract void onResults(List<VirusAppEntity> paramList);

  public abstract void onError(Throwable paramThrowable);
}
