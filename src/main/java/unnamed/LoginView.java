/*
 * Holds the login screen's widgets and state and checks its input. The static uid, sessionKey and
 * credential are shared by all instances and are filled by AutoLoginCallback. isAutoLogin relaxes
 * the checks so that a one-tap login needs no verification code. validateInput copies the two
 * fields into phone and code, shows a toast for the first check that fails and returns whether all
 * of them passed.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.component.ui.ToolBar;

public class LoginView extends BaseViewDelegate {
    public static String uid; // 用于心跳免登录
    public static String sessionKey; // 用于心跳免登录
    public static String credential; // 用于心跳免登录
    public String phone;
    public String code;
    public EditText phoneInput;
    public EditText codeInput;
    public Button sendCodeButton;
    public Button loginButton;
    public LinearLayout sendCodeLayout;
    public LinearLayout loginLayout;
    public ImageView logoImage;
    public ToolBar toolbar;
    public TextView tipText;
    public SmsBlockService accountHelper;
    public boolean isAutoLogin = false; // 是否一键登录

    @Override
    public int getLayoutId() {
        // The layout is resolved by name through the current skin.
        return SkinManager.getCurrentSkin(AppHolder.getContext())
                .getLayout("hc_user_login_layout");
    }

    /**
     * With afterLogin true it checks a login attempt, which needs phone and code unless
     * isAutoLogin; with false it checks a send-code attempt, which needs only the phone. Both then
     * check phone format and then network, so at most one toast appears. Example: afterLogin false
     * with an empty phone shows the empty-phone toast and returns false.
     */
    public final boolean validateInput(boolean afterLogin) {
        // Both fields are overwritten even when validation fails.
        phone = phoneInput.getText().toString();
        code = codeInput.getText().toString();
        boolean validate = false;
        if (afterLogin) {
            // In one-tap mode empty fields pass this step, and the phone still goes through the
            // PhoneNumber check.
            if (!isAutoLogin && (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code))) {
                Toast.makeText(AppHolder.getContext(), "手机号或验证码不能为空!", Toast.LENGTH_LONG).show();
            } else {
                if (!new PhoneNumber(phone).valid) {
                    Toast.makeText(AppHolder.getContext(), "请输入正确手机号!", Toast.LENGTH_LONG).show();
                } else if (!Network.isNetworkConnected(AppHolder.getContext())) {
                    Toast.makeText(AppHolder.getContext(), "请连接网络!", Toast.LENGTH_LONG).show();
                } else {
                    validate = true;
                }
            }
        } else {
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(AppHolder.getContext(), "手机号不能为空!", Toast.LENGTH_LONG).show();
            } else {
                if (!new PhoneNumber(phone).valid) {
                    Toast.makeText(AppHolder.getContext(), "请输入正确手机号!", Toast.LENGTH_LONG).show();
                } else if (!Network.isNetworkConnected(AppHolder.getContext())) {
                    Toast.makeText(AppHolder.getContext(), "请连接网络!", Toast.LENGTH_LONG).show();
                } else {
                    validate = true;
                }
            }
        }
        return validate;
    }
}
