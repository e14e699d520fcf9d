/*
 * Login form delegate. It binds the user name field lazily, checks that the trimmed name is 6 to
 * 15 ASCII letters or digits, and returns the raw text.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.EditText;

import com.soldabex.safe.base.view.BaseViewDelegate;

// 输入用户名
public class UserLoginDelegate extends BaseViewDelegate {
    public EditText passwordInput;
    private EditText userNameInput;

    @Override
    protected int getLayoutId() {
        return getProxy().getLayout("home_user_login_layout");
    }

    public final boolean validateUserName() {
        if (this.userNameInput == null) {
            this.userNameInput = (EditText) this.get(getProxy().getId("et_user_name"));
        }
        // Trimmed before the checks, so surrounding spaces pass validation, while getUserName
        // returns the untrimmed text.
        String name = userNameInput.getText().toString().trim();
        boolean valid = true;
        if (TextUtils.isEmpty(name)) {
            ToastManager.getInstance().showMessage("用户名不能为空！");
            valid = false;
        } else if (!(name.matches("^[a-zA-Z\\d]{6,15}$"))) {
            ToastManager.getInstance().showMessage("用户名不合法，必须为6~15位字母或数字组合！");
            valid = false;
        }
        return valid;
    }

    public final String getUserName() {
        if (this.userNameInput == null) {
            this.userNameInput = (EditText) this.get(getProxy().getId("et_user_name"));
        }
        return this.userNameInput.getText().toString();
    }

}
