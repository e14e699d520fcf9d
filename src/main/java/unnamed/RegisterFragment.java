/*
 * Registration screen fragment that pairs a RegisterDelegate view with a RegisterHelper presenter.
 * onViewCreated caches the five form fields on the delegate, and handleRegister reads them from
 * there, so it must run before any register click. The question-list button shows a popup of the
 * delegate's security questions, anchored on the question field. The register button validates
 * every field, checks the network, then asks the presenter to send the register request. onDestroy
 * cancels pending register requests.
 */
package unnamed;

import android.os.Bundle;
import android.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.utils.Network;

import java.util.Arrays;

// 用户密保资料填写
public class RegisterFragment extends ToolbarFragment<RegisterDelegate, RegisterHelper> {
    @Override
    public final RegisterHelper createDataBinder() {
        return new RegisterHelper();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        delegate.accountInput = (EditText) delegate.get(delegate.getProxy().getId("et_user_name"));
        delegate.passwordInput = (EditText) delegate.get(delegate.getProxy().getId("et_pwd"));
        delegate.repeatPasswordInput = (EditText) delegate.get(delegate.getProxy().getId("et_re_pwd"));
        delegate.questionInput = (EditText) delegate.get(delegate.getProxy().getId("et_question"));
        delegate.answerInput = (EditText) delegate.get(delegate.getProxy().getId("et_question_result"));
    }

    @Override
    protected final Class<RegisterDelegate> getDelegateClass() {
        return RegisterDelegate.class;
    }

    @Override
    public final String getTitle() {
        return SkinManager.getSkin(PhoneAppHolder.getAppContext()).getString("user_register_title");
    }

    @Override
    protected final void bindClickListeners() {
        // Two ids receive the listener, matching the two branches below.
        delegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                if (viewId == delegate.getProxy().getId("iv_show_question_list")) { // 显示密保问题
                    if (delegate != null) {
                        // The popup lists the delegate's securityQuestions array and anchors on
                        // the question field. The item listener comes from the delegate and is
                        // handed the popup itself.
                        ListPopupWindow popupWindow = ActionSheet.createPopup(delegate.questionInput,
                                Arrays.asList(delegate.securityQuestions));
                        popupWindow.setOnItemClickListener(delegate.createQuestionItemClickListener(popupWindow));
                        popupWindow.show();
                    }
                } else if (viewId == delegate.getProxy().getId("bt_register")) { // 注册
                    handleRegister();
                }
            }
        }, delegate.getProxy().getId("iv_show_question_list"), delegate.getProxy().getId("bt_register"));
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Cancellation is a static RegisterHelper call; the presenter check only decides
            // whether it runs.
            RegisterHelper.cancelRegisterRequests();
        }
        super.onDestroy();
    }

    final void handleRegister() {
        // Returns at once if the view or the presenter is missing, before any field is read.
        if (delegate == null || presenter == null) {
            return;
        }
        // 取出文本框的结果
        boolean isRight = true;
        String accountName = delegate.accountInput.getText().toString().trim();// 用户名
        String password = delegate.passwordInput.getText().toString().trim();// 密码
        String question = delegate.questionInput.getText().toString().trim();// 问题
        String answer = delegate.answerInput.getText().toString().trim();// 问题答案
        String repeatPassword = delegate.repeatPasswordInput.getText().toString().trim();// 重复密码

        // Checks run in a fixed order and stop at the first failure, each with its own toast:
        // empty user name, user name pattern, empty password, password length, empty confirmation,
        // mismatch, empty question, empty answer.
        if (TextUtils.isEmpty(accountName)) {// 用户名为空
            ToastManager.getInstance().showMessage("用户名不能为空！");
            isRight = false;
        } else if (!accountName.matches("^[a-zA-Z\\d]{6,15}$")) {
            // The pattern accepts only 6 to 15 ASCII letters or digits, so 'abc123' passes while
            // 'abc_123' and the 5-character 'abc12' fail.
            ToastManager.getInstance().showMessage("用户名不合法，必须为6~15位字母或数字组合！");
            isRight = false;
        } else if (TextUtils.isEmpty(password)) {
            ToastManager.getInstance().showMessage("密码不能为空！");
            isRight = false;
        } else if (password.length() > 15 || password.length() < 6) {
            // Length uses the trimmed text, so leading and trailing spaces never count toward
            // 6–15.
            ToastManager.getInstance().showMessage("密码长度必须为6~15位!");
            isRight = false;
        } else if (TextUtils.isEmpty(repeatPassword)) {
            ToastManager.getInstance().showMessage("确认密码不能为空！");
            isRight = false;
        } else if (!password.equals(repeatPassword)) {
            // Both values are compared after trimming, so 'secret1 ' and 'secret1' count as the
            // same password.
            ToastManager.getInstance().showMessage("密码和确认密码不相同，请检查重新输入！");
            isRight = false;
        } else if (TextUtils.isEmpty(question)) {
            ToastManager.getInstance().showMessage("问题不能为空！");
            isRight = false;
        } else if (TextUtils.isEmpty(answer)) {
            ToastManager.getInstance().showMessage("问题答案不能为空！");
            isRight = false;
        }
        if (!isRight) { // 没有通过验证
            return;
        }
        // 检验网络是否连接
        if (!Network.isNetworkConnected(getContext())) {
            // Network is checked only after validation passes, so an offline user sees field
            // errors first.
            String msg = delegate.getProxy().getString("network_is_not_available");
            ToastManager.getInstance().showMessage(msg);
            return;
        }
        ((RegisterHelper) presenter).requestForRegister(delegate);// 开始注册请求
    }
}
