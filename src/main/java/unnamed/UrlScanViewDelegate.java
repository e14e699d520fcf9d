/*
 * View holder for the URL check screen; it inflates sn_url_scan_layout, and UrlScanFragment looks
 * up and assigns the fields in onViewCreated.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class UrlScanViewDelegate extends BaseViewDelegate {

	public EditText urlInput;
	//扫描结束后结果窗口
	public TextView scanResultText;
	public TextView urlWarning;
	public TextView introText;
	public ScrollView resultScroll;

	@Override
	public int getLayoutId() {
		return getProxy().getLayoutResId("sn_url_scan_layout");
	}
}
