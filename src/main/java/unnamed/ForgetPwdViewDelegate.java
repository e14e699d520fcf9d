/*
 * View delegate for the forgotten-password screen. It resolves its layout by name through the skin
 * proxy and exposes the toolbar, title, question text and account and password fields as public
 * slots.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.ui.ToolBar;

public class ForgetPwdViewDelegate extends BaseViewDelegate {
    public ToolBar toolBar;
    public TextView titleView;
    public TextView questionText;
    public EditText inputAccount;
    public EditText inputPassword;

    @Override
    protected int getLayoutId() {
        return getProxy().getLayout("home_forget_pwd_layout");
    }

}
