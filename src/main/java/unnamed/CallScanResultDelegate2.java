package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.lt.R;

public class CallScanResultDelegate2 extends BaseViewDelegate {
    @Override
    public int getLayoutId() {
        return getProxy().getLayoutRes("callscan_result_activity");
    }

    /**
     * Shares the text from the string resource; a share still waiting is dropped first.
     */
    public static void share() {
        ShareUtil.clear();
        ShareUtil.share(AppHolder.getContext().getString(R.string.shared_et_content));
    }
}
