/*
 * Runs the password reset screen where the user answers a security question. onCreate reads the
 * user name, question and optional title from the launching intent, binds the delegate's views and
 * shows the question. A click on the submit button validates the answer and the new password and
 * checks the network. It then posts a reset request built from the intent values and the two
 * fields, and the result goes to a callback given the binder and user name. Leaving the screen
 * cancels outstanding reset requests.
 */
package com.soldabex.safe.home.main.mobile.current.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.component.ui.ToolBar;

import unnamed.AppHolder;
import unnamed.ForgetPwdViewDelegate;
import unnamed.ForgetPwdBackCallback;
import unnamed.HttpHelper;
import unnamed.RequestJsonBuilder;
import unnamed.ResetPwdHelper;
import unnamed.ResetPwdCallback;
import unnamed.SkinManager;
import unnamed.ToastManager;
import unnamed.PasswordQuestionResetRequest;

/**
 * Desc: 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity {
    /**
     * Set from intent extras in onCreate and reused when the request is built; either may be null
     * if the launcher did not supply it.
     */
    String userQuestion;
    String userName;
    private String title;

    @Override
    public DataBinder getDataBinder() {
        return new ResetPwdHelper();
    }

    @Override
    protected Class<ForgetPwdViewDelegate> getViewDelegateClass() {
        return ForgetPwdViewDelegate.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userName = getIntent().getStringExtra("userName");
        userQuestion = getIntent().getStringExtra("userQuestion");
        title = getIntent().getStringExtra("title");
        ForgetPwdViewDelegate viewDelegate = (ForgetPwdViewDelegate) mViewDelegate;
        // View ids are looked up by name through the delegate's proxy; the click handler later
        // reads inputAccount and inputPassword from these fields.
        viewDelegate.questionText = (TextView) viewDelegate.get(viewDelegate.getProxy().getViewId("tv_question"));
        viewDelegate.inputAccount = (EditText) viewDelegate.get(viewDelegate.getProxy().getViewId("et_user_question"));
        viewDelegate.inputPassword = (EditText) viewDelegate.get(viewDelegate.getProxy().getViewId("et_user_new_pwd"));
        viewDelegate.toolBar = (ToolBar) viewDelegate.get(viewDelegate.getProxy().getViewId("toolbar"));
        viewDelegate.toolBar.setOnToolbarClickListener(new ForgetPwdBackCallback(viewDelegate));
        // An empty or absent title leaves the toolbar's existing title in place.
        if (!TextUtils.isEmpty(title)) {
            ((ForgetPwdViewDelegate) mViewDelegate).toolBar.setTitle(title);
        }
        ((ForgetPwdViewDelegate) mViewDelegate).questionText.setText(userQuestion);
    }

    @Override
    protected void bindEventListener() {
        ((ForgetPwdViewDelegate) mViewDelegate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == ((ForgetPwdViewDelegate) mViewDelegate).getProxy().getViewId("bt_submit")) {
                    if (mViewDelegate != null) {
                        ForgetPwdViewDelegate viewDelegate = (ForgetPwdViewDelegate) mViewDelegate;
                        String password = viewDelegate.inputPassword.getText().toString().trim();
                        boolean check;
                        // Checks run in order and stop at the first failure, showing one toast
                        // each: empty answer, then empty password, then length. Lengths 6 to 15
                        // inclusive pass, so a 5-character password is rejected and a 15-character
                        // one is accepted.
                        if (TextUtils.isEmpty(viewDelegate.inputAccount.getText().toString().trim())) {
                            ToastManager.getInstance().showMessage("问题答案不能为空！");
                            check = false;
                        } else if (TextUtils.isEmpty(password)) {
                            ToastManager.getInstance().showMessage("密码不能为空！");
                            check = false;
                        } else if (password.length() <= 15 && password.length() >= 6) {
                            check = true;
                        } else {
                            ToastManager.getInstance().showMessage("密码长度必须为6~15位!");
                            check = false;
                        }
                        if (check) {
                            // With no connection a toast is shown and nothing is sent.
                            if (!Network.isNetworkConnected(ForgetPwdActivity.this)) {
                                AppHolder app = AppHolder.instance;
                                String result = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("network_is_not_available");
                                ToastManager.getInstance().showMessage(result);
                                return;
                            }
                            if (mBinder != null) {
                                ResetPwdHelper binder = (ResetPwdHelper) mBinder;
                                // The request takes the raw field text, not the trimmed values
                                // checked above; if mBinder is null no request is made.
                                HttpHelper.requestJson(RequestJsonBuilder.buildRequestJson(new PasswordQuestionResetRequest(userName,
                                                ((ForgetPwdViewDelegate) mViewDelegate).inputPassword.getText().toString(),
                                                userQuestion,
                                                ((ForgetPwdViewDelegate) mViewDelegate).inputAccount.getText().toString())),
                                        new ResetPwdCallback(binder, userName));
                            }
                        }
                    }
                }
            }
        }, new int[]{((ForgetPwdViewDelegate) mViewDelegate).getProxy().getViewId("bt_submit")});
    }

    @Override
    public void onDestroy() {
        // Pending reset requests are cancelled before the base teardown, and only when a binder
        // exists.
        if (mBinder != null) {
            ResetPwdHelper.cancelResetPwdRequests();
        }
        super.onDestroy();
    }
}
