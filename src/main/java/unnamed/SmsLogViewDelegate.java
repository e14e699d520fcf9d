/*
 * Supplies the skin-resolved filter_sms_log_fragment layout for the spam SMS log screen.
 */
package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class SmsLogViewDelegate extends BaseViewDelegate {
    @Override
    public int getLayoutId() {
        return getProxy().getLayoutByName("filter_sms_log_fragment");
    }
}
