/*
 * Runnable wrapper that calls finish on the given activity when run.
 */
package unnamed;

import android.app.Activity;

final class FinishActivityTask
  implements Runnable
{
  final Activity activity;

  FinishActivityTask(Activity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    this.activity.finish();
  }
}
