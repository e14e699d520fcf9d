/*
 * Stores the HeartGroup picked from the action sheet in the delegate's group field and shows its
 * getGroup text in the group label.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.HeartGroup;

final class GroupSelectCallback implements ActionSheetListener {
    final SubmitHeartConnectDelegate delegate;

    GroupSelectCallback(SubmitHeartConnectDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onSelected(Object obj) {
        HeartGroup selected = (HeartGroup) obj;
        delegate.group = selected;
        delegate.groupText.setText(selected.getGroup());
    }
}
