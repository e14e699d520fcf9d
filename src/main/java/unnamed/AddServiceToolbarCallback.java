/*
 * Toolbar callback for the add-service screen; its left button closes the activity the delegate is
 * attached to.
 */
package unnamed;

import android.app.Activity;

public final class AddServiceToolbarCallback extends ActivityCallback
{
  final AddServiceDelegate delegate;

  public AddServiceToolbarCallback(AddServiceDelegate paramAddServiceDelegate)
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
