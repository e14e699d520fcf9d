/*
 * View delegate for the guide screen; it inflates guide_view_layout and exposes the agreement
 * checkbox that the fragment binds.
 */
package unnamed;

import android.widget.CheckBox;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class GuideViewDelegate extends BaseViewDelegate {
    public CheckBox agreementCheckBox;

    @Override
    public int getLayoutId() {
        return getProxy().getLayout("guide_view_layout");
    }
}
