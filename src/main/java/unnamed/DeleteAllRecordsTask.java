/*
 * Background Task that removes every call-recording file from disk and then empties the record
 * table, always returning null.
 */
package unnamed;

import com.soldabex.safe.module.callrecorder.model.CallRecordEntity;

import java.io.File;
import java.util.List;

/**
 * Deletes every recording file and row.
 */
final class DeleteAllRecordsTask extends Task<Object> {
    final CallRecordListModel model;

    DeleteAllRecordsTask(CallRecordListModel model) {
        this.model = model;
    }

    @Override
    protected Object compute() throws Exception {
        // Files are deleted before clear(), because the paths are read from the rows and are gone
        // once the table is emptied.
        List<CallRecordEntity> all = CallRecordDao.getInstance().queryAllOrdered("asc");
        for (CallRecordEntity entity : all) {
            // Rows without a path have no file to delete.
            if (entity.getFilepath() != null) {
                FileUtils.deleteFile(new File(entity.getFilepath()));
            }
        }
        CallRecordDao.getInstance().clear();
        return null;
    }
}
