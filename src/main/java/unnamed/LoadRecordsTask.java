/*
 * A Task whose compute returns every call record from CallRecordDao, asking for "desc" order; it
 * also holds the CallRecordListModel it was given.
 */
package unnamed;

import com.soldabex.safe.module.callrecorder.model.CallRecordEntity;

import java.util.List;

/**
 * Reads every recording, newest first.
 */
final class LoadRecordsTask extends Task<List<CallRecordEntity>> {
    final CallRecordListModel model;

    LoadRecordsTask(CallRecordListModel model) {
        this.model = model;
    }

    @Override
    protected List<CallRecordEntity> compute() throws Exception {
        return CallRecordDao.getInstance().queryAllOrdered("desc");
    }
}
