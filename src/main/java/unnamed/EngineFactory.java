/*
 * Creates scan tasks for a ScanRequest, picked by int, by default or by name, and has a release
 * method.
 */
package unnamed;

public abstract interface EngineFactory
{
  public abstract ScanTask2 createTask(int paramInt, ScanRequest paramScanRequest);

  public abstract ScanTask2 createTaskFor(ScanRequest paramScanRequest);

  public abstract ScanTask2 createNamedTask(String paramString, ScanRequest paramScanRequest);

  public abstract void release();
}
