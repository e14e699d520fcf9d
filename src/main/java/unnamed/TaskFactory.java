/*
 * Contract for making scan task controllers from a ScanRequest. A task is picked by an int, by the
 * request alone or by a string name, and release is the factory's cleanup call.
 */
package unnamed;

/**
 * Creates scan tasks by id, request or name, and has a release call.
 */
public abstract interface TaskFactory
{
  public abstract TaskController createTask(int paramInt, ScanRequest paramScanRequest);

  public abstract TaskController createTaskFor(ScanRequest paramScanRequest);

  public abstract TaskController createNamedTask(String paramString, ScanRequest paramScanRequest);

  public abstract void release();
}
