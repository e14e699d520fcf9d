package unnamed;

import android.content.Intent;

import com.soldabex.safe.common.phone.call.entity.CallLogEntity;

import java.util.ArrayList;
import java.util.List;

public final class ScanEventReceiver extends ContextModule {

    private String[] actions = {
            "safe_scan_result",
    };

    private ScanDataModel dataModel = new ScanDataModel();

    @Override
    public String[] getActions() {
        return actions;
    }

    /**
     * Refreshes the guard UI, then sends the recent calls, filtered with the contact numbers, as
     * type "02". Parsed results come back through ScanResultDispatcher.
     */
    @Override
    public void handle(Intent intent) {
        // 异步扫描通话记录。
        ScanDataModel dataModel = this.dataModel;

        ScanResultDispatcher resultCallback = new ScanResultDispatcher(this);


        Event event = new Event("call_guard_fragment_ui");
        EventBusHolder.getInstance().post(event);

        List<CallLogEntity> entities = new ArrayList<>();
        List<String> contacts = dataModel.dataSource.getPhoneNumbers();

        entities = CallLogDao.getInstance().getRecentCallsFiltered(AppHolder.getContext(), contacts,
                false);

        HttpClientHelper.postJson(
                CallLogPayloads.buildCallLogPayload(entities,
                        "02"), new ScanQueryCallback(dataModel, resultCallback), null);
    }

}
