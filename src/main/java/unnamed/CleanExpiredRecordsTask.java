/*
 * Reads every stored recording, removes the files and rows of the old ones, and returns the rest.
 * The model field is not read by compute.
 */
package unnamed;

import com.soldabex.safe.module.callrecorder.model.CallRecordEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the recordings older than the keep period (CallRecordPrefs.getOptSetting days) and
 * returns the ones left, newest first.
 */
final class CleanExpiredRecordsTask extends Task<List<CallRecordEntity>> {
    final CallRecordListModel model;

    CleanExpiredRecordsTask(CallRecordListModel model) {
        this.model = model;
    }

    @Override
    protected List<CallRecordEntity> compute() throws Exception {
        // With the default 30 days, the cut-off is now − 2,592,000,000 ms. The 24L keeps the
        // product in long; in int it would overflow past about 24.8 days.
        long limit = System.currentTimeMillis() - CallRecordPrefs.getOptSetting() * 24L * 60 * 60 * 1000;
        List<CallRecordEntity> expired = new ArrayList<>();
        List<CallRecordEntity> kept = new ArrayList<>();
        for (CallRecordEntity entity : CallRecordDao.getInstance().queryAllOrdered("desc")) {
            // A recording dated exactly at the limit is kept.
            if (entity.getDate() < limit) {
                expired.add(entity);
                if (entity.getFilepath() != null) {
                    FileUtils.deleteFile(new File(entity.getFilepath()));
                }
            } else {
                kept.add(entity);
            }
        }
        // Expired rows are deleted in one call after the loop, and only when at least one expired.
        if (!expired.isEmpty()) {
            CallRecordDao.getInstance().deleteAll(expired);
        }
        return kept;
    }
}
