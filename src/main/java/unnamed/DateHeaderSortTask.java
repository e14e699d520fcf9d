package unnamed;

import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.module.callrecorder.model.CallRecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序日期项目
 */
final class DateHeaderSortTask extends Task {

    final CallRecordAdapter owner;

    DateHeaderSortTask(CallRecordAdapter owner){
        this.owner = owner;
    }

    @Override
    protected Object compute() throws Exception {
        List<CallRecordEntity> callRecordEntities = null;
        if (owner.records == null || owner.records.size() == 0) {
            Logger2.debug("nemo", "initDateSort  finish-------");
        } else {
            callRecordEntities = new ArrayList<>();
            callRecordEntities.addAll(owner.records);
            String dateTemp = "";
            for (int i = 0; i < owner.records.size(); i++) {
                CallRecordEntity callRecordEntity = owner.records.get(i);
                String currentData = DateFormatUtil.b(callRecordEntity.getDate());
                if (!currentData.equals(dateTemp)) {
                    dateTemp = currentData;
                    CallRecordEntity dataEntity = new CallRecordEntity();
                    dataEntity.setPhoneNumber("headerMark");
                    dataEntity.setDisplayName(currentData);
                    int index = callRecordEntities.indexOf(callRecordEntity);
                    // The header goes directly before this record in the copy, whose indexes shift
                    // with each header already inserted.
                    callRecordEntities.add(index, dataEntity);
                }
            }
            Logger2.debug("nemo", "initDateSort  finish-------");
        }

        return callRecordEntities;
    }
};
