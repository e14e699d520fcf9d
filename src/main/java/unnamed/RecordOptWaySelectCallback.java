package unnamed;

import com.soldabex.safe.module.callrecorder.model.CallRecordOptSettingWay;

final class RecordOptWaySelectCallback implements ActionSheetListener{

    final CallRecordHomeDelegate owner;

    RecordOptWaySelectCallback(CallRecordHomeDelegate owner){
        this.owner = owner;
    }

    @Override
    public void onSelected(Object data) {
        // data must be a CallRecordOptSettingWay.
        CallRecordOptSettingWay optWay = (CallRecordOptSettingWay) data;
        Logger2.error("nemo", optWay.toString() + optWay.getMode());
        owner.optWayText.setText(optWay.toString());
        // Must be assigned before refreshAfterSettingChange, which saves recordOptWay.getMode().
        owner.recordOptWay = optWay;
        owner.refreshAfterSettingChange();
    }
};
