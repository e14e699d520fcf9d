/*
 * View holder for the scan result screen using the sn_result_layout layout; its public view fields
 * are not assigned here, and getResourceId turns a resource name into an id through the proxy.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.ui.ToolBar;

public class ScanResultViewDelegate extends BaseViewDelegate {

	public TextView resultTitle;
	public TextView resultText;
	public ToolBar toolBar;
	public ImageView statusIcon;
	public TextView resultSummary;
	public Button actionButton;
	public ScrollView scrollView;
	public LinearLayout detailContainer;
	public TextView resultDetail;

	@Override
    public int getLayoutId() {
        return getProxy().getLayoutResId("sn_result_layout");
    }
	
	public int getResourceId(String resourceName) {
        return getProxy().getResourceId(resourceName);
    }
	
}
