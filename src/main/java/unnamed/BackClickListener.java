/*
 * Closes the physical-check screen: a left click finishes the activity that hosts the delegate.
 */
package unnamed;

import android.app.Activity;

public final class BackClickListener extends ButtonClickCallback {
  public BackClickListener(PhysicalCheckDelegate delegate) {
    this.delegate = delegate;
  }

  final PhysicalCheckDelegate delegate;

  @Override
  public final void onLeftClicked() {
    // The delegate must be attached to an Activity context, or this cast fails.
    Activity attachedContext = (Activity) delegate.getAttachedContext();
    attachedContext.finish();
  }
}
