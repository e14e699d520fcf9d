/*
 * Supplies the welcome screen's layout id by resolving a skin layout name, and holds the agreement
 * checkbox that the fragment sets.
 */
package unnamed;

import android.widget.CheckBox;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class WelcomeViewDelegate extends BaseViewDelegate {

    public CheckBox agreeCheckBox;

    @Override
    protected int getLayoutId() {
        return getProxy().getLayoutId("activity_newui_layout");
    }
}
