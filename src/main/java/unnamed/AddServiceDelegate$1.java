package unnamed;

import android.app.Activity;

public final class AddServiceDelegate$1 extends ActivityCallback
{
  final AddServiceDelegate delegate;

  public AddServiceDelegate$1(AddServiceDelegate paramAddServiceDelegate)
  {
    this.delegate = paramAddServiceDelegate;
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
