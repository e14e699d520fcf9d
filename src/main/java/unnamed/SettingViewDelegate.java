/*
 * Inflates the settings layout and holds the four switch boxes, which SettingFragment assigns in
 * onViewCreated and SettingClickListener toggles.
 */
package unnamed;

import android.view.View;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.ui.SettingCheckBox;

public class SettingViewDelegate extends BaseViewDelegate {
    public SettingCheckBox callOrComeBox;
    public SettingCheckBox showInBox;
    public SettingCheckBox autoStartBox;
    public SettingCheckBox callMarkBox;

    @Override
    protected View getLayout() {
        return getProxy().inflateLayout("activity_main_set");
    }
}
