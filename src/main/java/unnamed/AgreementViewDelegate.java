/*
 * Agreement screen view: loads the guide layout by name and holds the agree checkbox.
 */
package unnamed;

import android.widget.CheckBox;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class AgreementViewDelegate extends BaseViewDelegate {

    public CheckBox agreeCheckBox;

    @Override
    public int getLayoutId() {
        return getProxy().getLayout("guide_view_layout");
    }

}
