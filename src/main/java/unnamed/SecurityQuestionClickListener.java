/*
 * Writes the tapped security question into the register delegate's question field, dismissing the
 * popup first so it closes even when that field is not yet bound.
 */
package unnamed;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;

public final class SecurityQuestionClickListener implements AdapterView.OnItemClickListener {
    final RegisterDelegate owner;
    final ListPopupWindow popupWindow;

    public SecurityQuestionClickListener(RegisterDelegate owner, ListPopupWindow window) {
        this.owner = owner;
        this.popupWindow = window;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        popupWindow.dismiss();
        if (owner.questionInput == null) {
            return;
        }
        owner.questionInput.setText(owner.securityQuestions[pos]);
    }
}
