/*
 * Login screen fragment that pairs a UserLoginDelegate view with a LoginHelper presenter. One
 * click listener routes three buttons. Forgot-password validates the user name and asks the
 * presenter to check the phone, register opens RegisterFragment, and login also validates the
 * password before the presenter sends the login request. Both request paths check the network and
 * a non-null presenter before calling the presenter. onDestroy cancels pending login requests
 * through LoginHelper.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.utils.Network;

public class LoginFragment extends ToolbarFragment<UserLoginDelegate, LoginHelper> {
    @Override
    public final LoginHelper createDataBinder() {
        return new LoginHelper();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize mode shrinks the window when the soft keyboard opens, so the form stays laid out
        // above the keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView bannerView = (ImageView) delegate.get(delegate.getProxy().getId("iv_banner"));
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        // The banner height follows the screen width by a fixed ratio, truncated to int: a screen
        // 1080 pixels wide gives (int)(1080 × 0.4307…) = 465 pixels.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth() * 0.43072916666666666);
        bannerView.setLayoutParams(layoutParams);
    }

    @Override
    protected final Class<UserLoginDelegate> getDelegateClass() {
        return UserLoginDelegate.class;
    }

    @Override
    public final String getTitle() {
        return SkinManager.getSkin(PhoneAppHolder.getAppContext()).getString("user_login");
    }

    @Override
    protected final void bindClickListeners() {
        // Ids are resolved by name through the skin proxy. Only the three ids passed after the
        // listener receive it, and the three branches below cover exactly those ids.
        delegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                if (viewId == delegate.getProxy().getId("bt_forget_pwd")) {
                    // 验证是否通过
                    if (delegate == null || !delegate.validateUserName()) {
                        return;
                    }
                    // 检验网络是否连接
                    if (!Network.isNetworkConnected(getContext())) {
                        String msg = delegate.getProxy().getString("network_is_not_available");
                        ToastManager.getInstance().showMessage(msg);
                        return;
                    }
                    if (presenter == null) {
                        return;
                    }
                    ((LoginHelper) presenter).requestForCheckPhone(delegate);
                } else if (viewId == delegate.getProxy().getId("tv_user_register")) { // 进入注册界面
                    ActivityNavigator.startActivity(getActivity(), RegisterFragment.class);
                } else if (viewId == delegate.getProxy().getId("bt_login")) {
                    login();
                }
            }
        }, delegate.getProxy().getId("bt_forget_pwd"),
                delegate.getProxy().getId("tv_user_register"),
                delegate.getProxy().getId("bt_login"));
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Cancellation is a static LoginHelper call; the presenter check only decides whether
            // it runs.
            LoginHelper.cancelLoginRequests();
        }
        super.onDestroy();
    }

    /**
     * Checks run in order: user name, then empty password, then password length, then network. The
     * first failure shows one toast and returns before any request is sent.
     */
    final void login() {
        // 验证是否通过
        if (delegate == null || !delegate.validateUserName()) {
            return;
        }
        // 获取密码
        boolean both = true;
        if (delegate.passwordInput == null) {
            // The password field is looked up once and cached on the delegate, so later login
            // attempts reuse it.
            delegate.passwordInput = (EditText) delegate.get(delegate.getProxy().getId("et_pwd"));
        }
        // The text is trimmed before the checks, so surrounding spaces never count toward the 6–15
        // length. '  abc  ' counts as 3 characters and is rejected, while lengths 6 and 15 both
        // pass.
        String password = delegate.passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {//判断登录密码是否为空
            both = false;
            ToastManager.getInstance().showMessage("密码不能为空！");
        } else if (password.length() > 15 || password.length() < 6) {
            both = false;
            ToastManager.getInstance().showMessage("密码长度必须为6~15位!");
        }
        if (!both) {
            return;
        }
        // 检验网络是否连接
        if (!Network.isNetworkConnected(getContext())) {
            String msg = delegate.getProxy().getString("network_is_not_available");
            ToastManager.getInstance().showMessage(msg);
            return;
        }
        if (presenter == null) {
            return;
        }
        ((LoginHelper) presenter).requestForLogin(delegate);
    }
}
