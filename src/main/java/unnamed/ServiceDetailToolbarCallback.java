/*
 * Toolbar handler for the service detail screen: pressing the left button closes the activity the
 * delegate is attached to.
 */
package unnamed;

import android.app.Activity;

public final class ServiceDetailToolbarCallback extends ActivityCallback
{
  final ServiceDetailDelegate delegate;

  public ServiceDetailToolbarCallback(ServiceDetailDelegate paramServiceDetailDelegate)
  {
    this.delegate = paramServiceDetailDelegate;
  }

  /**
   * The left title button finishes the attached context, which must be an Activity.
   */
  public final void onLeftClicked()
  {
    // Any other type of attached context fails this cast with a ClassCastException.
    Activity localActivity = (Activity)this.delegate.getAttachedContext();
    localActivity.finish();
  }
}
