package unnamed;

import android.app.Activity;

public final class ServiceDetailDelegate$1 extends ActivityCallback
{
  final ServiceDetailDelegate delegate;

  public ServiceDetailDelegate$1(ServiceDetailDelegate paramServiceDetailDelegate)
  {
    this.delegate = paramServiceDetailDelegate;
  }

  /**
   * The left title button finishes the attached context, which must be an Activity.
   */
  public final void onLeftClicked()
  {
    Activity localActivity = (Activity)this.delegate.getAttachedContext();
    localActivity.finish();
  }
}
