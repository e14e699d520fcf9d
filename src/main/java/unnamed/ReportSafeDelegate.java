/*
 * View delegate for the report-safe screen; it loads its skin layout and shows the given address
 * after a fixed current-address label.
 */
package unnamed;

import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class ReportSafeDelegate extends BaseViewDelegate {
    public TextView addressText;

    @Override
    public int getLayoutId() {
        return getProxy().getLayoutResId("hc_report_safe_layout");
    }

    public final void showAddress(String address) {
        addressText.setText("当前地址：" + address);
    }
}
