/*
 * View delegate for the shared SMS screen. It supplies the skin layout id and toggles the action
 * button, which SmsLoaderCallbacks shows when messages exist. button must be assigned before
 * setButtonVisible is called.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.soldabex.safe.base.view.BaseViewDelegate;

/**
 * 共有界面的布局管理类
 */
public class SmsViewDelegate extends BaseViewDelegate {
	public View view;
	public ListView listView;
	public Button button;

	@Override public int getLayoutId() {
		return getProxy().getLayoutId("common_sms_layout_2");
	}

	// 设置按钮的可见性
	public final void setButtonVisible(boolean focus) {
		if (focus) {
			button.setVisibility(View.VISIBLE);
		} else {
			// GONE also removes the button's space from the layout, unlike INVISIBLE.
			button.setVisibility(View.GONE);
		}
	}

}
