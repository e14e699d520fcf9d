/*
 * Scan request that also takes engine progress and engine result batches; ScanDispatcher
 * implements it.
 */
package unnamed;

import java.util.List;

public abstract interface ScanRequestImpl extends ScanRequest
{
  public abstract void onEngineProgress(int paramInt);

  public abstract void onEnginePartialResult(List<VirusAppEntity> paramList, boolean paramBoolean);
}
