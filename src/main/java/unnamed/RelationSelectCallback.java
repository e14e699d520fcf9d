/*
 * Shows the relationship picked from the action sheet in the relation label, using its toString
 * text, and changes nothing else on the delegate.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.HeartRelationShip;

public final class RelationSelectCallback implements ActionSheetListener {
    final SubmitHeartConnectDelegate delegate;

    public RelationSelectCallback(SubmitHeartConnectDelegate delegate) {

        this.delegate = delegate;
    }

    @Override
    public final void onSelected(Object t) {
        HeartRelationShip relationShip = (HeartRelationShip) t;
        delegate.relationText.setText(relationShip.toString());
    }
}
