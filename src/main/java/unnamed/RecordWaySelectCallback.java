package unnamed;

import android.view.View;

import com.soldabex.safe.module.callrecorder.model.CallRecordWay;

final class RecordWaySelectCallback implements ActionSheetListener{

    final CallRecordHomeDelegate owner;

    RecordWaySelectCallback(CallRecordHomeDelegate owner){
        this.owner = owner;
    }

    @Override
    public void onSelected(Object data) {
        // The number view and its container are shown only for AssignmentNumber. recordWay is
        // stored before refreshAfterSettingChange, which reads it.
        CallRecordWay recordWay = (CallRecordWay) data;
        owner.assignNumberView.setVisibility(recordWay == CallRecordWay.AssignmentNumber ? View.VISIBLE : View.GONE);
        owner.assignNumberContainer.setVisibility(recordWay == CallRecordWay.AssignmentNumber ? View.VISIBLE : View.GONE);
        owner.recordWay = recordWay;
        owner.wayText.setText(recordWay.toString());

        owner.refreshAfterSettingChange();
    }
};
