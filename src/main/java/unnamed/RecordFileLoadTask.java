/*
 * Background task that reads all call recordings in ascending order from CallRecordDao.
 * CleanCheckRunnable hands its result to OutDateCheckCallback.
 */
package unnamed;

import com.soldabex.safe.module.callrecorder.model.CallRecordEntity;

import java.util.List;

final class RecordFileLoadTask extends Task {
    final CallRecordCleanNotifier owner;
    
    private RecordFileLoadTask(
            CallRecordCleanNotifier owner)
    {
        this.owner = owner;
    }
    
    /**
     * The byte argument is ignored and only selects this constructor.
     */
    RecordFileLoadTask(CallRecordCleanNotifier owner, byte b) {
        this(owner);
    }
    
    @Override protected
    final Object compute() throws Exception {
        return loadRecords();
    }
    
    private
    static
    List<CallRecordEntity> loadRecords() throws Exception {
        List<CallRecordEntity> list = null;
        try {
            Logger2.debug("nemo", "GetRecordFile===========");
            list = CallRecordDao.getInstance().queryAllOrdered("asc");
        } catch (Exception e) {
            // A query failure is printed and swallowed, so compute returns null instead of
            // throwing.
            e.printStackTrace();
        }
        return list;
    }
}
