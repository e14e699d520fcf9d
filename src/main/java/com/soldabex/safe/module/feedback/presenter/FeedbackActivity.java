/*
 * Lets the user submit a question together with a contact email. Tapping submit reads both fields,
 * then checks the network, a non-empty question and the email format in that order, showing a
 * toast and stopping at the first failure. When all checks pass, it builds a request URL from the
 * question, the email and the saved own phone number, and posts it. A success status in the JSON
 * reply closes the screen; an error or a failed status only shows a toast.
 */
package com.soldabex.safe.module.feedback.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.module.feedback.model.ChatMsgEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppHolder;
import unnamed.ButtonClickCallback;
import unnamed.Callback;
import unnamed.FeedbackDataBinder;
import unnamed.FeedbackLayoutDelegate;
import unnamed.HeartPreferences;
import unnamed.HttpClientHelper;
import unnamed.MessageParser;
import unnamed.MessageRequests;
import unnamed.SkinManager;

public class FeedbackActivity extends BaseActivity {

    /**
     * Both inputs are looked up again on each submit tap rather than once at creation.
     */
    EditText questionInput;
    EditText emailInput;

    private List<ChatMsgEntity> messages = new ArrayList<>();
    String emailRegex = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

    @Override
    public DataBinder getDataBinder() {
        return new FeedbackDataBinder();
    }

    @Override
    protected Class<FeedbackLayoutDelegate> getViewDelegateClass() {
        return FeedbackLayoutDelegate.class;
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        // The skin proxy is taken from the application context; every id and message string below
        // is looked up by name through it.
        final SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());

        ((FeedbackLayoutDelegate) mViewDelegate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int vId = view.getId();

                if (vId == proxy.getId("btn_feedback_submit")) {

                    questionInput = (EditText) ((FeedbackLayoutDelegate) mViewDelegate).get(proxy.getId("et_feedback_question"));
                    emailInput = (EditText) ((FeedbackLayoutDelegate) mViewDelegate).get(proxy.getId("et_feedback_email"));
                    final String content = questionInput.getText().toString().trim();
                    final String email = emailInput.getText().toString().trim();

                    // The network is checked before the fields, so an offline user gets the
                    // network message even with empty input.
                    if (!Network.isNetworkConnected(getApplicationContext())) {
                        Toast.makeText(FeedbackActivity.this, proxy.getString("setting_warning_check_net_status"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (content == null || "".equals(content)) {
                        Toast.makeText(getApplicationContext(), proxy.getString("setting_feedback_question_hint"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 输入的email没有内容或不合法
                    if (email == null || TextUtils.isEmpty(email) || email != null && !email.matches(emailRegex)) {
                        Toast.makeText(getApplicationContext(), proxy.getString("setting_wrong_email"), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // 如果邮箱符合规则，则提交问题和邮箱
                    String url = MessageRequests.buildFeedbackRequest(content, email, HeartPreferences.getInstance().getSelfPhone());

                    // Only a reply with a success status finishes the activity; both failure paths
                    // leave the entered text on screen.
                    HttpClientHelper.postJson(url, new Callback() {
                        public void onError(Throwable error) {
                            error.printStackTrace();
                            Toast.makeText(getApplicationContext(), proxy.getString("setting_suggest_wrong"), Toast.LENGTH_SHORT).show();
                        }

                        public void onSuccess(Object obj) {
                            // The cast assumes the helper delivers a JSONObject; parseVirusStatus
                            // decides success from that object.
                            if (MessageParser.parseVirusStatus((JSONObject) obj)) {
                                Toast.makeText(getApplicationContext(), proxy.getString("setting_feedback_result_success"), Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), proxy.getString("setting_suggest_wrong"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, null);
                }
            }
        }, proxy.getId("btn_feedback_submit"));

        ((ToolBar) ((FeedbackLayoutDelegate) mViewDelegate).get(proxy.getId("toolbar"))).setOnToolbarClickListener(new ButtonClickCallback() {
            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No setup is done beyond the base class; the listeners are attached in bindEventListener.
        super.onCreate(savedInstanceState);
    }


}
