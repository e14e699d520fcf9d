/*
 * Posts timed progress events for one check type, then a finish event carrying the task's final
 * result, all marked for main-thread delivery.
 */
package unnamed;

import com.soldabex.safe.common.event.EventMode;

final class PhysicalCheckWorker extends Task {

  PhysicalCheckWorker(PhysicalCheckTask physicalTask) {
    this.task = physicalTask;
  }

  final PhysicalCheckTask task;

  @Override
  protected final Object compute() throws Exception {
    int i = 0;
    while (task.stepCount > i) {
      i++;
      // Each step waits one second before its event; with stepCount 3, progress goes 33, 66, 100.
      int progress = i * 100 / task.stepCount;
      Thread.sleep(1000L);
      Event progressEvent = new Event("physical_progress");
      progressEvent.setMode(EventMode.MainThread);
      progressEvent.data = new Object[] {
        task.type, progress
      };
      EventBusHolder.getInstance().post(progressEvent);
    }

    // Polls once a second until finalResult is set, and waits indefinitely if it never is.
    while (task.finalResult == null) {
      Thread.sleep(1000L);
    }
    Event finishEvent = new Event("physical_finish");
    finishEvent.setMode(EventMode.MainThread);
    finishEvent.data = task.finalResult;
    EventBusHolder.getInstance().post(finishEvent);
    return null;
  }
}
