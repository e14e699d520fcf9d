package unnamed;

/**
 * 其中记录item type为0，不能滑动，其他可以滑动
 */
public final class InterceptTouchListener implements SwipeFilter {

    final CallRecordHomeDelegate owner;
    final CallRecordAdapter adapter;

    public InterceptTouchListener(CallRecordHomeDelegate owner, CallRecordAdapter adapter){
        this.owner = owner;
        this.adapter = adapter;
    }

    /**
     * Defers to the adapter, so date header rows (view type 0) cannot be swiped.
     */
    @Override
    public boolean isSwipeable(int position) {
        return adapter.isSwipeable(position);
    }
}
