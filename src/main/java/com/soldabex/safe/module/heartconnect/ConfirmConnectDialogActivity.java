package com.soldabex.safe.module.heartconnect;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldabex.safe.base.BaseDialogActivity;
import com.soldabex.safe.home.main.unicom_ln.score.entities.UserSignEntity;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.module.heartconnect.presenter.HeartProtectHistoryActivity;
import com.soldabex.safe.module.userauth.presenter.HeartUserRegisterActivity;
import com.soldabex.safe.theme.skin.SkinProxy;

import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.AppConfig;
import unnamed.AppHolder;
import unnamed.Callback;
import unnamed.ConnectSettingStore;
import unnamed.Event;
import unnamed.EventBusHolder;
import unnamed.HeartConnectCache;
import unnamed.HeartPreferences;
import unnamed.HeartResponseParser;
import unnamed.HttpClientHelper;
import unnamed.IntentProvider;
import unnamed.FollowStatusRequest;
import unnamed.JsonRequestBuilder;
import unnamed.RegisterFragment2;
import unnamed.RequestJsonBuilder;
import unnamed.ScreenUtils;
import unnamed.SignScoreManager;
import unnamed.SkinManager;
import unnamed.WeakHandler;

public class ConfirmConnectDialogActivity extends BaseDialogActivity {

    private TextView tipsText;
    private TextView agreeIntroText;
    private LinearLayout buttonStateLayout;
    private ImageView finishIcon;
    HeartEntity connectUser;
    private ImageView tipsIcon;
    private TextView seeDetailText;
    private View allButtonsView;
    private SkinProxy skinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
    private Button loginAgainButton;
    private Button detailButton;
    private View rootLayout;
    private WeakHandler<ConfirmConnectDialogActivity> handler = new WeakHandler<ConfirmConnectDialogActivity>(this) {

        @Override
        public void onMessage(ConfirmConnectDialogActivity activity, Message msg) {
            super.onMessage(activity, msg);
            switch (msg.what) {
                // Message 8 must carry a UserSignEntity in obj, or this cast fails.
                case 8:
                    UserSignEntity signEntity = (UserSignEntity) msg.obj;
                    SignScoreManager.getInstance().showScoreTip(signEntity);
                    break;
            }

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(skinProxy.getLayoutId("hc_confirm_connect_dialog"));

        // The dialog window is stretched to the full screen size instead of wrapping its content.
        if (getWindow() != null && getWindow().getAttributes() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.height = ScreenUtils.getScreenHeight();
            params.width = ScreenUtils.getScreenWidth();
            getWindow().setAttributes(params);
        }

        // connect_user must be put as a Serializable HeartEntity, or this returns null.
        connectUser = (HeartEntity) getIntent().getSerializableExtra("connect_user");

        rootLayout = findViewById(skinProxy.getId("layout_root"));
        tipsIcon = findViewById(skinProxy.getId("iv_tips_icon"));
        seeDetailText = findViewById(skinProxy.getId("tv_see_detail"));
        tipsText = findViewById(skinProxy.getId("tv_tips"));
        agreeIntroText = findViewById(skinProxy.getId("tv_agree_introduce"));
        buttonStateLayout = findViewById(skinProxy.getId("ll_button_state"));
        Button btRefuse = findViewById(skinProxy.getId("bt_refuse"));
        Button btAgree = findViewById(skinProxy.getId("bt_agree"));
        detailButton = findViewById(skinProxy.getId("bt_detail"));
        finishIcon = findViewById(skinProxy.getId("iv_finish"));
        allButtonsView = findViewById(skinProxy.getId("all_btn"));
        loginAgainButton = findViewById(skinProxy.getId("btn_login_again"));
        // With a null connect_user extra, none of the kinds below apply and the layout keeps its
        // default state. The click handlers further down still attach and check for null
        // themselves.
        if (connectUser != null) {
            // The value from getUuid selects the notice kind. Only 1 and 26 show the agree/refuse
            // row, and only those two kinds send anything when it is pressed.
            switch (connectUser.getUuid()) {
                case 1:
                    buttonStateLayout.setVisibility(View.VISIBLE);
                    finishIcon.setVisibility(View.GONE);
                    agreeIntroText.setText("同意后诈骗电话或短信侵扰您时会通知TA。");
                    tipsText.setText(maskPhone(connectUser.getFollowPhone()) + "希望与您心心相连");
                    break;
                case 2:
                    buttonStateLayout.setVisibility(View.GONE);
                    agreeIntroText.setText("心连心防护，安全防护你我TA！");
                    //对方同意连接请求后
                    if ("1".equals(connectUser.getStatus())) {
                        tipsText.setText(maskPhone(connectUser.getFollowPhone()) + "同意了您的连接请求！");
                        // The score query is sent only in the new account flow and only on first
                        // registration. The handler passed in is the one whose case 8 shows the
                        // score tip.
                        if (AppConfig.newAccountFlow) {
                            if (HeartPreferences.getInstance().isFirstRegister()){
                                SignScoreManager.getInstance().queryScore(handler, "1479451510232");
                            }
                        }
                    } else { //被对方拒绝
                        tipsText.setText(maskPhone(connectUser.getFollowPhone()) + "拒绝了您的连接请求！");
                    }
                    break;
                case 4://到达
                    buttonStateLayout.setVisibility(View.GONE);
                    agreeIntroText.setText("心连心防护，安全防护你我TA！");
                    tipsText.setText(maskPhone(connectUser.getFollowPhone()) + "我已经到达" + connectUser.getMessage() + "请放心！");
                    break;
                case 16:
                    buttonStateLayout.setVisibility(View.GONE);
                    agreeIntroText.setText("心连心防护，安全防护你我TA！");
                    tipsText.setText(connectUser.getMessage());
                    break;
                case 17:
                    buttonStateLayout.setVisibility(View.GONE);
                    agreeIntroText.setText("心连心防护，安全防护你我TA！");
                    tipsText.setText(maskPhone(connectUser.getFollowPhone()) + connectUser.getMessage());
                    break;
                case 10:
                    buttonStateLayout.setVisibility(View.GONE);
                    agreeIntroText.setText("心连心防护，安全防护你我TA！");
                    tipsText.setText(maskPhone(connectUser.getFollowPhone()) + connectUser.getMessage());
                    break;
                // Fraud call notice: it restyles the dialog in orange with the fraud call icon. It
                // replaces the button row with the see-detail text link, which opens the history
                // screen.
                case 3:
                    buttonStateLayout.setVisibility(View.GONE);
                    agreeIntroText.setText("心连心防护，安全防护你我TA！");
                    agreeIntroText.setTextColor(Color.parseColor("#ebaa85"));
                    rootLayout.setBackgroundResource(skinProxy.getResourceId(SkinProxy.R2.drawable, "common_bg_orange_corner"));
                    tipsIcon.setImageResource(skinProxy.getResourceId(SkinProxy.R2.drawable, "hc_ic_fraud_call"));
                    long readTime = connectUser.getReadTime();
                    String timeFormat = null;
                    if (readTime > 0) {
                        long hours = readTime / 60 / 60;
                        long minutes = (readTime - (hours * 60 * 60)) / 60;
                        long seconds = readTime - (hours * 60 * 60) - (minutes * 60);
                        if(seconds > 0){
                            timeFormat = seconds + "秒";
                        }
                        if(minutes > 0){
                            timeFormat = minutes + "分" + timeFormat;
                        }
                        if(hours > 0){
                            timeFormat = hours + "小时" + minutes + "分" + timeFormat;
                        }
                    }
                    if(!TextUtils.isEmpty(timeFormat)){
                        timeFormat = "通话时长：" + timeFormat + ".";
                    }

                    tipsText.setGravity(Gravity.CENTER);
                    tipsText.setLineSpacing(8,1.0f);
                    // The format string receives the follow phone after maskPhone and the warm
                    // phone as it is.
                    tipsText.setText(skinProxy.getFormattedString("hc_fraud_call_tips", maskPhone(connectUser.getFollowPhone()), connectUser.getWarmPhone()));
                    seeDetailText.setVisibility(View.VISIBLE);
                    allButtonsView.setVisibility(View.GONE);
                    loginAgainButton.setVisibility(View.GONE);
                    detailButton.setVisibility(View.GONE);          // 隐藏掉查看按钮
                    seeDetailText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ConfirmConnectDialogActivity.this, HeartProtectHistoryActivity.class);
                            // The shared entity is overwritten with status "1" before it is handed
                            // to the history screen, so this dialog's copy changes too.
                            connectUser.setStatus("1");
                            intent.putExtra("connect_user", connectUser);
                            // The history screen is started in a new task, and this dialog is
                            // finished right after.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                            finish();
                        }
                    });
                    break;
                // Suspected fraud SMS notice: the detail button opens the history screen in the
                // same way as the fraud call link.
                case 20:
                    buttonStateLayout.setVisibility(View.GONE);
                    agreeIntroText.setText("心连心防护，安全防护你我TA！");
                    tipsText.setText("您的心连心好友:" + maskPhone(connectUser.getFollowPhone()) + "收到疑似诈骗短信");
                    allButtonsView.setVisibility(View.VISIBLE);
                    loginAgainButton.setVisibility(View.GONE);
                    detailButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ConfirmConnectDialogActivity.this, HeartProtectHistoryActivity.class);
                            connectUser.setStatus("1");
                            intent.putExtra("connect_user", connectUser);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                            finish();
                        }
                    });
                    break;
                // In this kind the detail button only closes the dialog. The login-again button
                // sends the user to registration, through RegisterFragment2 with type 2 in the new
                // account flow and through HeartUserRegisterActivity otherwise.
                case 25:
                    agreeIntroText.setText("心连心防护，安全防护你我TA！");
                    tipsText.setText(connectUser.getMessage());
                    buttonStateLayout.setVisibility(View.GONE);
                    allButtonsView.setVisibility(View.VISIBLE);

                    detailButton.setText("知道了");
                    detailButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    loginAgainButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppConfig.newAccountFlow) {
                                ActivityNavigator.startIntentProvider(ConfirmConnectDialogActivity.this, new IntentProvider() {
                                    @Override public Intent toIntent() {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("type", 2);

                                        Intent intent = ActivityNavigator.createIntentWithFlags(RegisterFragment2.class, bundle, 0);
                                        return intent;
                                    }
                                });

                            } else {
                                //重新登录
                                Intent i = new Intent(getApplicationContext(), HeartUserRegisterActivity.class);
                                startActivity(i);
                            }
                            finish();
                        }
                    });
                    break;
                case 26:
                    buttonStateLayout.setVisibility(View.VISIBLE);
                    finishIcon.setVisibility(View.GONE);
                    agreeIntroText.setText("心连心防护，安全防护你我TA！");
                    // Unlike the other kinds, this uses getName rather than getFollowPhone. The
                    // stored setting replaces it unless it is "陌生号码", and an empty name shows as
                    // "".
                    String name=connectUser.getName();
                    if (!TextUtils.isEmpty(name)) {
                      if (!"陌生号码".equals(ConnectSettingStore.getSetting(name))){
                          name=ConnectSettingStore.getSetting(name);
                      }
                    }else {
                         name="";
                    }
                    tipsText.setText(name + "希望与您心心相连");
                    break;
            }
        }
        finishIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing a kind 1 request replies with status "2". Agreeing replies with "1".
                if (connectUser != null && connectUser.getUuid() == 1) {
                    submitConnectResult(connectUser.getNumber(), connectUser.getFollowPhone(), "2");
                }
                // For kind 26 with smsEnabled on, refusing still records name plus smsTime as
                // checked.
                if (AppConfig.smsEnabled) {
                    if ((connectUser != null && connectUser.getUuid() == 26)){
                        HeartPreferences.getInstance().setCheckSmsInfo(connectUser.getName()+connectUser.getSmsTime());
                    }
                }
                finish();
            }
        });

        btAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectUser != null && connectUser.getUuid() == 1) {
                    submitConnectResult(connectUser.getNumber(), connectUser.getFollowPhone(), "1");
                }
                if (AppConfig.smsEnabled) {
                    if ((connectUser != null && connectUser.getUuid() == 26)) {
                        // The activity is captured once because the callback can run after the
                        // dialog has finished.
                        final ConfirmConnectDialogActivity activity = ConfirmConnectDialogActivity.this;
                        final String tpNumber=connectUser.getFollowPhone();
                        // Accepting kind 26 posts a follow request from the user's own phone to
                        // the follow phone with code "06".
                        HttpClientHelper.postJson(JsonRequestBuilder.buildFollowRequest(HeartPreferences.getInstance().getSelfPhone(), tpNumber, "06", null, null), new Callback() {
                            @Override
                            public void onSuccess2(Object o) {
                                int ret = HeartResponseParser.getResultCode((JSONObject) o);
                                // Only 400 and 200 are handled. Any other result code shows
                                // nothing and leaves the earlier finish as the only close.
                                if (ret == 400) {
                                    Toast.makeText(activity.getApplicationContext(), "对方不在线！", Toast.LENGTH_SHORT)
                                            .show();
                                } else if (ret == 200) {
                                    Toast.makeText(activity.getApplicationContext(), "连接成功！", Toast.LENGTH_SHORT)
                                            .show();
                                    activity.finish();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                Toast.makeText(activity.getApplicationContext(), "请求连接失败！", Toast.LENGTH_SHORT).show();
                            }
                        }, "ConfirmConnectDialogAct");
                        // The check info (name concatenated with smsTime) is stored as soon as the
                        // follow request is posted, not on a successful reply, matching what the
                        // refuse button stores.
                        HeartPreferences.getInstance().setCheckSmsInfo(connectUser.getName()+connectUser.getSmsTime());
                    }
                }
                // This finish runs straight after the requests are sent, without waiting for
                // either reply. So the dialog is usually gone before onSuccess2 or onError fires,
                // and the toasts there use the application context rather than the activity.
                finish();
            }
        });
    }

    /**
     * This reads and updates the connectUser field, not the parameters, so it must only be called
     * while connectUser is non-null. Both callers check that first. On success it writes the new
     * status onto the entity, logs it, and broadcasts "heart_connect_success" with the entity as
     * its only data element. Failures are only printed.
     */
    public final void submitConnectResult(String number, final String followPhone, final String status) {

        HttpClientHelper.postJson(RequestJsonBuilder.buildRequestJsonV2(new FollowStatusRequest(number, followPhone, status)), new Callback() {
            @Override
            public void onSuccess2(Object o) {
                if (HeartResponseParser.getResultCode((JSONObject) o) != 200) {
                    return;
                }
                Event event = new Event("heart_connect_success");
                connectUser.setStatus(status);
                event.data = new Object[]{connectUser};

                HeartConnectCache.getInstance();
                HeartConnectCache.writeResponseLog(connectUser, 1);

                EventBusHolder.getInstance().post(event);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        }, null);
    }

    /**
     * Despite its name, this does not mask anything. With smsEnabled off, it swaps the number for
     * its ConnectSettingStore value unless that value is "陌生号码". With smsEnabled on, it returns
     * the number as given. A null or empty input always yields "", so callers can concatenate the
     * result safely.
     */
    private static String maskPhone(String connectNumber){
        if(!TextUtils.isEmpty(connectNumber)){
            if (!AppConfig.smsEnabled) {
                if (!"陌生号码".equals(ConnectSettingStore.getSetting(connectNumber))) {
                    connectNumber=ConnectSettingStore.getSetting(connectNumber);
                }
            }
        }else {
            connectNumber="";
        }
        return connectNumber;
    }

    @Override
    public void onBackPressed() {
        //不能按返回键
    }
}
