package unnamed;

import com.soldabex.safe.module.callscan.model.entity.ScanResultEntity;

import java.util.List;

final class ScanResultDispatcher implements ScanResultCallback {

    final ScanEventReceiver owner;

    ScanResultDispatcher(ScanEventReceiver owner){
        this.owner = owner;
    }

    @Override
    public void onResults(List<ScanResultEntity> entities) {
        Event event = new Event("safe_scan_result");
        event.args = new Object[]{entities};
        EventBusHolder.getInstance().post(event);
    }
}
