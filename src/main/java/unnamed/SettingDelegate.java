/*
 * View delegate for the settings screen. It wraps the inflated "av_setting_layout" in a ScrollView
 * and keeps a loading dialog field plus a helper that sets a SettingCheckBox's state.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.ui.SettingCheckBox;

public class SettingDelegate extends BaseViewDelegate {

    /**
     * The layout is built in code rather than through a layout id: one inflated child in a
     * ScrollView with smooth scrolling and no vertical scrollbar.
     */
    @Override
    protected View getLayout() {
        ScrollView scrollView = new ScrollView(getAttachedContext());
        scrollView.setSmoothScrollingEnabled(true);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.addView(getProxy().inflateLayout("av_setting_layout"));
        return scrollView;
    }

    /**
     * 提示框
     */
    public LoadingDialogBuilder dialog;

    /**
     * 设置CheckBox
     *
     * @param checkBox 控件
     * @param checked  是否选中
     */
    public static void setCheckBoxChecked(SettingCheckBox checkBox, boolean checked) {
        // Forwards directly to setChecked.
        checkBox.setChecked(checked);
    }
}
