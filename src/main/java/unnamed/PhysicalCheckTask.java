/*
 * Pairs a check type and step count with a worker that reports progress, then waits for
 * finalResult to be set before announcing the finish.
 */
package unnamed;

public final class PhysicalCheckTask {
  private Task workerTask = new PhysicalCheckWorker(this);

  public PhysicalCheckTask(int type, int stepCount) {
    this.type = type;
    this.stepCount = stepCount;
  }

  int type;
  int stepCount;
  public Object[] finalResult;

  public final void start() {
    TaskManager.getDefault();
    // The worker runs on a new thread.
    TaskManager.runInNewThread(workerTask);
  }

  public final void cancel() {
    workerTask.cancel(true);
  }
}
