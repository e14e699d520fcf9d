/*
 * Holds the about screen's views and inflates "about_activity_layout" through the proxy;
 * AboutFragment fills the public fields in onViewCreated.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class AboutViewDelegate extends BaseViewDelegate {

	public TextView versionNameView;
	public Button feedbackButton;
	public Button checkUpdateButton;
	public TextView userProtectView;

	public AboutViewDelegate() {
		super();
	}

	@Override
	protected View getLayout() {
		return getProxy().inflate("about_activity_layout");
	}

}
