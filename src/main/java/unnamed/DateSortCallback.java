package unnamed;

import com.soldabex.safe.module.callrecorder.model.CallRecordEntity;

import java.util.List;

final class DateSortCallback implements TaskCallback3{

    final CallRecordAdapter owner;

    DateSortCallback(CallRecordAdapter owner){
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        // Replaces the adapter's rows with the list that has headers inserted. A null result,
        // which means there were no records, leaves the list empty.
        List<CallRecordEntity> callRecordEntities = (List<CallRecordEntity>) result;
        owner.records.clear();
        if(callRecordEntities!=null){
            owner.records.addAll(callRecordEntities);
        }
        owner.notifyDataSetChanged();
        if (owner.listener != null) {
            owner.listener.onDataLoaded();
        }
    }

    /**
     * Listeners get onDataLoaded on error too, so a loading state still ends.
     */
    @Override
    public void onError(Throwable e) {
        if (owner.listener != null) {
            owner.listener.onDataLoaded();
        }
    }
};
