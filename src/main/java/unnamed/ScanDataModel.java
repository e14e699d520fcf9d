package unnamed;

/**
 * Description: 电话防诈骗的数据源
 */
public final class ScanDataModel {

    ContactHelper dataSource;

    /**
     * Takes the ContactHelper for the application context, not a caller's context.
     */
    public ScanDataModel() {
        dataSource = ContactHelper.getInstance(AppHolder.getContext());
    }

}
