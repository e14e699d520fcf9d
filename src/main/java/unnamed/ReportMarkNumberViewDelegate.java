/*
 * Supplies the mark-number layout and holds the selection state used by ReportMarkNumberFragment,
 * namely the highlighted type view and the submit and cancel buttons.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class ReportMarkNumberViewDelegate extends BaseViewDelegate {

  View selectedView;
  Button submitButton;
  Button cancelButton;

  @Override
  public int getLayoutId() {
    return SkinResources.getLayoutId("rq_mark_number_layout");
  }

  /**
   * When isUnselect is true, cancel is shown and the submit tag is cleared; when it is false,
   * submit is shown with the type as its tag, which the submit tap then reads.
   */
  void toggleButtons(boolean isUnselect, MarkType type) {
    if (isUnselect) {
      cancelButton.setVisibility(View.VISIBLE);
      submitButton.setVisibility(View.GONE);
      submitButton.setTag(null);
    } else {
      cancelButton.setVisibility(View.GONE);
      submitButton.setVisibility(View.VISIBLE);
      submitButton.setTag(type);
    }
  }
}
