/*
 * Flips the floating-window checkbox on each click and saves its new state as the floating
 * window's shown setting.
 */
package unnamed;

import android.view.View;

public final class CheckToggleListener implements View.OnClickListener {
  public CheckToggleListener(MyHomeDelegate delegate) {
    this.delegate = delegate;
  }

  final MyHomeDelegate delegate;

  @Override
  public final void onClick(View v) {
    delegate.floatingWindowCheckBox.checkBox.toggle();
    // The state is read after the toggle, so the saved value is the new one.
    boolean enabled = delegate.floatingWindowCheckBox.getChecked();
    delegate.floatingWindowConfig.setShown(enabled);
  }
}
