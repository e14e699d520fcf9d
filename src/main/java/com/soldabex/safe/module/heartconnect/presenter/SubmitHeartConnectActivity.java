/*
 * Lets the user enter a phone number and a relation and send a connection request for it. onCreate
 * reads the launch extras (the numbers to exclude, a nick and a source tag, with a fallback to a
 * nested bundle), stores the looked-up views on the SubmitHeartConnectDelegate and places a
 * RecommendFragment fed with the exclude list. A single click listener handles three views, and
 * the submit button checks the input in one of two flows chosen by AppConfig.simpleConnectFlow
 * before it calls delegate.requestConnect. The number field can also be filled from the contact
 * picker (request 272), the QR scanner (544) or a confirmed recommendation in onItemClick, and
 * onDestroy cancels any pending connect request.
 */
package com.soldabex.safe.module.heartconnect.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.phone.ContactEntity;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.component.contacts.CommonContactActivity;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.module.heartconnect.HeartRelationShip;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.ArrayList;

import unnamed.ActionSheet;
import unnamed.AppConfig;
import unnamed.AppHolder;
import unnamed.ActivityNavigator;
import unnamed.ExitActivityCallback;
import unnamed.ContactPickClickListener;
import unnamed.DismissClickListener;
import unnamed.HeartPreferences;
import unnamed.IntentProvider;
import unnamed.LoadingDialogBuilder;
import unnamed.OpenGroupClickListener;
import unnamed.PhoneNumber;
import unnamed.PlaceholderDataBinder;
import unnamed.QrScanFragment;
import unnamed.RecommendFragment;
import unnamed.RecommendItemClickListener;
import unnamed.RelationSelectCallback;
import unnamed.SkinManager;
import unnamed.SubmitHeartConnectDelegate;
import unnamed.ToastManager;

public class SubmitHeartConnectActivity extends BaseActivity implements RecommendItemClickListener {
    /**
     * Copied into delegate.sourceId in onCreate. It comes from the "initDataTag" extra or from the
     * "target_data" bundle.
     */
    private String initDataTag;
    private String userNick;
    /**
     * Numbers that must not be connected again. onCreate replaces it with the "exclude_data"
     * extra, so it can become null, which is why the submit checks test list != null. It is also
     * passed to the RecommendFragment and to the contact picker as "excludeNumbers".
     */
    ArrayList<String> excludeData = new ArrayList<>();

    @Override
    public DataBinder getDataBinder() {
        // Only a PlaceholderDataBinder is returned. The screen's working state lives on the
        // delegate fields set in onCreate.
        return new PlaceholderDataBinder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records the statistics hit each time the screen is created, including on recreation.
        StatisticsType.HeartAddFriend.hit();
        // getStringArrayListExtra returns null when the extra is absent, which overwrites the
        // empty list from the field initializer.
        excludeData = getIntent().getStringArrayListExtra("exclude_data");
        userNick = getIntent().getStringExtra("userNick");
        initDataTag = getIntent().getStringExtra("initDataTag");
        Bundle bundle = getIntent().getBundleExtra("target_data");
        // The bundle is read only when both direct extras are empty. For example, with userNick
        // "A" and no initDataTag extra, the bundle is ignored and initDataTag stays null.
        if (bundle != null && TextUtils.isEmpty(userNick) && TextUtils.isEmpty(initDataTag)) {
            initDataTag = bundle.getString("initDataTag");
            userNick = bundle.getString("userNick");
        }
        ((SubmitHeartConnectDelegate) mViewDelegate).sourceId = initDataTag;
        SubmitHeartConnectDelegate delegate = (SubmitHeartConnectDelegate) mViewDelegate;
        delegate.itemClickListener = this;
        delegate.activity = this;
        // Views are found through skin-resolved ids and kept on the shared delegate, so the click
        // handler and the result handlers read the same widgets.
        ToolBar toolbar = (ToolBar) delegate.get(delegate.getProxy().getId("toolbar"));
        delegate.relationText = (TextView) delegate.get(delegate.getProxy().getId("tv_identify"));
        delegate.connectMobileEdit = (EditText) delegate.get(delegate.getProxy().getId("et_connect_mobile"));
        delegate.userMobileEdit = (EditText) delegate.get(delegate.getProxy().getId("et_user_mobile"));
        delegate.warnMsgText = (TextView) delegate.get(delegate.getProxy().getId("tv_warn_msg"));
        delegate.openAddressListIcon = (ImageView) delegate.get(delegate.getProxy().getId("iv_open_address_list"));
        delegate.userNoteEdit = (EditText) delegate.get(delegate.getProxy().getId("et_user_note"));
        delegate.groupText = (TextView) delegate.get(delegate.getProxy().getId("tv_group"));
        // The group view is optional in the layout. When it is present it shows the delegate's
        // current group and opens the group chooser on tap.
        if (delegate.groupText != null) {
            delegate.groupText.setText(delegate.group.getGroup());
            delegate.groupText.setOnClickListener(new OpenGroupClickListener(delegate));
        }
        if (AppConfig.simpleConnectFlow) {
            // the address list button opens the QR scanner instead
            delegate.openAddressListIcon.setImageDrawable(delegate.getProxy().getDrawable("sn_scan_code"));
        }
        // The toolbar's button presses go to ExitActivityCallback with this delegate and activity.
        toolbar.setOnToolbarClickListener(new ExitActivityCallback(delegate, this));
        // The toolbar color from the current skin is applied only when the config flag enables it.
        if (AppConfig.toolbarSkinEnabled) {
            toolbar.setBackgroundColor(SkinManager.getCurrentSkin(AppHolder.getContext()).getColor("common_toolbar_color"));
        }
        // The passed nick pre-fills the note field, but only if the layout has that field.
        if (!TextUtils.isEmpty(userNick)) {
            SubmitHeartConnectDelegate nickDelegate = (SubmitHeartConnectDelegate) mViewDelegate;
            if (nickDelegate.userNoteEdit != null) {
                nickDelegate.userNoteEdit.setText(userNick);
            }
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        RecommendFragment fragment = RecommendFragment.newInstance(excludeData);
        // The fragment goes into the skin's "layout_recommend" container. Its item clicks can
        // reach onItemClick because this activity is set as delegate.itemClickListener.
        fragmentTransaction.replace(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("layout_recommend"), fragment).commit();
    }

    @Override
    protected Class<SubmitHeartConnectDelegate> getViewDelegateClass() {
        return SubmitHeartConnectDelegate.class;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context launch this screen. Only the exclude list
     * is sent, so userNick and initDataTag stay null and delegate.sourceId is null.
     */
    public static void start(Context context, ArrayList<String> phones) {
        Intent intent = new Intent(context, SubmitHeartConnectActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putStringArrayListExtra("exclude_data", phones);
        context.startActivity(intent);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        final SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());
        ((SubmitHeartConnectDelegate) mViewDelegate).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // This flag is cleared only by the nick and group check in the full flow. It then
                // stops all the number checks.
                boolean inputComplete = true;
                final int id = v.getId();
                if (id == proxy.getId("tv_identify")) {
                    final SubmitHeartConnectDelegate param = ((SubmitHeartConnectDelegate) SubmitHeartConnectActivity.this.mViewDelegate);
                    // Opens an action sheet of relation choices anchored at the relation text. The
                    // pick is handled by RelationSelectCallback with this delegate.
                    ActionSheet.show(param.relationText, HeartRelationShip.getHeartRelationShips(), new RelationSelectCallback(param), -2);
                } else if (id == proxy.getId("bt_submit_connect_data")) {
                    // In the simple flow the checks run in order: network, empty number, number
                    // already in the exclude list, then the user's own number. The first check
                    // that fails writes its message to warnMsgText and stops. There is no format
                    // or nick/group check, and the request carries no note or group.
                    if (AppConfig.simpleConnectFlow) {
                        SubmitHeartConnectDelegate delegate = (SubmitHeartConnectDelegate) SubmitHeartConnectActivity.this.mViewDelegate;
                        SubmitHeartConnectActivity activity = SubmitHeartConnectActivity.this;
                        ArrayList<String> list = SubmitHeartConnectActivity.this.excludeData;
                        String connectMobile = delegate.connectMobileEdit.getText().toString();
                        delegate.userMobileEdit.getText().toString();
                        String relation = delegate.relationText.getText().toString();
                        if (!Network.isNetworkConnected(activity)) {
                            delegate.warnMsgText.setVisibility(View.VISIBLE);
                            delegate.warnMsgText.setText("\u8bf7\u8fde\u63a5\u7f51\u7edc\uff01");
                        } else if ("".equals(connectMobile)) {
                            delegate.warnMsgText.setVisibility(View.VISIBLE);
                            delegate.warnMsgText.setText("\u8bf7\u8f93\u5165\u60a8\u8981\u8fde\u63a5\u7684\u7528\u6237\uff01");
                        } else if (list != null && list.contains(connectMobile)) {
                            delegate.warnMsgText.setVisibility(View.VISIBLE);
                            delegate.warnMsgText.setText("\u8be5\u53f7\u7801\u5df2\u7ecf\u662f\u60a8\u7684\u5fc3\u8fde\u5fc3\u7528\u6237\uff01");
                        } else if (HeartPreferences.getInstance().getUserPhone().equals(connectMobile)) {
                            delegate.warnMsgText.setVisibility(View.VISIBLE);
                            delegate.warnMsgText.setText("\u4e0d\u80fd\u6dfb\u52a0\u81ea\u5df1\u4e3a\u5fc3\u8fde\u5fc3\u5bf9\u8c61\uff01");
                        } else {
                            // Any earlier warning is hidden before the request is sent.
                            delegate.warnMsgText.setVisibility(View.GONE);
                            delegate.requestConnect(connectMobile, relation, null, null);
                        }
                    } else {
                        // The full flow also checks the network first. It then requires a nick and
                        // a group (shown as toasts) only when both views exist, and adds a
                        // phone-number format check after the other number checks.
                        SubmitHeartConnectDelegate delegate = (SubmitHeartConnectDelegate) SubmitHeartConnectActivity.this.mViewDelegate;
                        SubmitHeartConnectActivity activity = SubmitHeartConnectActivity.this;
                        ArrayList<String> list = SubmitHeartConnectActivity.this.excludeData;
                        String connectMobile = delegate.connectMobileEdit.getText().toString();
                        delegate.userMobileEdit.getText().toString();
                        String relation = delegate.relationText.getText().toString();
                        if (!Network.isNetworkConnected(activity)) {
                            delegate.warnMsgText.setVisibility(View.VISIBLE);
                            delegate.warnMsgText.setText("\u8bf7\u8fde\u63a5\u7f51\u7edc\uff01");
                        } else {
                            if (delegate.userNoteEdit != null && delegate.groupText != null) {
                                // For example, with an empty nick a toast appears, inputComplete
                                // becomes false and warnMsgText keeps whatever it showed before.
                                if (TextUtils.isEmpty(delegate.userNoteEdit.getText())) {
                                    ToastManager.getInstance().showMessage("\u6635\u79f0\u4e0d\u80fd\u4e3a\u7a7a\uff01");
                                    inputComplete = false;
                                } else if (TextUtils.isEmpty(delegate.groupText.getText())) {
                                    ToastManager.getInstance().showMessage("\u5206\u7ec4\u4e0d\u80fd\u4e3a\u7a7a\uff01");
                                    inputComplete = false;
                                }
                            }
                            if (inputComplete) {
                                if ("".equals(connectMobile)) {
                                    delegate.warnMsgText.setVisibility(View.VISIBLE);
                                    delegate.warnMsgText.setText("\u8bf7\u8f93\u5165\u60a8\u8981\u8fde\u63a5\u7684\u624b\u673a\u53f7\uff01");
                                } else if (list != null && list.contains(connectMobile)) {
                                    delegate.warnMsgText.setVisibility(View.VISIBLE);
                                    delegate.warnMsgText.setText("\u8be5\u53f7\u7801\u5df2\u7ecf\u662f\u60a8\u7684\u5fc3\u8fde\u5fc3\u7528\u6237\uff01");
                                } else if (HeartPreferences.getInstance().getUserPhone().equals(connectMobile)) {
                                    delegate.warnMsgText.setVisibility(View.VISIBLE);
                                    delegate.warnMsgText.setText("\u4e0d\u80fd\u6dfb\u52a0\u81ea\u5df1\u4e3a\u5fc3\u8fde\u5fc3\u5bf9\u8c61\uff01");
                                } else if (!new PhoneNumber(connectMobile).valid) {
                                    delegate.warnMsgText.setVisibility(View.VISIBLE);
                                    delegate.warnMsgText.setText("\u8bf7\u8f93\u5165\u6b63\u786e\u624b\u673a\u53f7\uff01");
                                } else {
                                    delegate.warnMsgText.setVisibility(View.GONE);
                                    // The note text and the follow group are sent only when both
                                    // optional views exist. Otherwise both arguments are null.
                                    if (delegate.groupText != null && delegate.userNoteEdit != null) {
                                        delegate.requestConnect(connectMobile, relation, delegate.userNoteEdit.getText().toString(), delegate.group.getFollowGroup());
                                    } else {
                                        delegate.requestConnect(connectMobile, relation, null, null);
                                    }
                                }
                            }
                        }
                    }
                } else if (id == proxy.getId("iv_open_address_list")) {
                    // In the simple flow the icon opens the QR scanner (request 544). Otherwise it
                    // opens the single-choice contact picker (request 272), which excludes the
                    // current numbers.
                    if (AppConfig.simpleConnectFlow) {
                        IntentProvider qrScanIntentProvider = new IntentProvider() {
                            @Override
                            public final Intent toIntent() {
                                Intent intent = ActivityNavigator.createIntent(QrScanFragment.class);
                                intent.putExtra("heartConnect", true);
                                return intent;
                            }
                        };
                        if (SubmitHeartConnectActivity.this != null && qrScanIntentProvider != null) {
                            SubmitHeartConnectActivity.this.startActivityForResult(qrScanIntentProvider.toIntent(), 544);
                        }
                    } else {
                        // "type" = "specify" and "isSingleChoice" = true set up the picker to
                        // return one contact as "selectContact".
                        Intent intent = new Intent(SubmitHeartConnectActivity.this, CommonContactActivity.class);
                        intent.putExtra("type", "specify");
                        intent.putStringArrayListExtra("excludeNumbers", SubmitHeartConnectActivity.this.excludeData);
                        intent.putExtra("isSingleChoice", true);
                        SubmitHeartConnectActivity.this.startActivityForResult(intent, 272);
                    }
                }
            }
        }, new int[]{proxy.getId("tv_identify"),
                proxy.getId("bt_submit_connect_data"),
                proxy.getId("iv_open_address_list")});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored. Each accepted result only fills the number
        // field, and the user must still press submit to run the checks.
        super.onActivityResult(requestCode, resultCode, data);
        // 272: contact picker, 544: QR scanner
        if (resultCode == Activity.RESULT_OK && requestCode == 272) {
            // The picked contact's number replaces the field text. A missing contact leaves the
            // field unchanged.
            final ContactEntity contactEntity = (ContactEntity) data.getSerializableExtra("selectContact");
            if (contactEntity != null) {
                final SubmitHeartConnectDelegate submitHeartConnectDelegate = (SubmitHeartConnectDelegate) mViewDelegate;
                final SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());
                ((EditText) submitHeartConnectDelegate.get(proxy.getId("et_connect_mobile"))).setText(contactEntity.number);
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 544) {
            // The scanned text goes into the number field as it is. It is checked only when submit
            // is pressed.
            String result = data.getStringExtra("codeResult");
            if (result != null) {
                final SubmitHeartConnectDelegate submitHeartConnectDelegate2 = (SubmitHeartConnectDelegate) mViewDelegate;
                final SkinProxy proxy2 = SkinManager.getCurrentSkin(AppHolder.getContext());
                final EditText connectMobile = (EditText) submitHeartConnectDelegate2.get(proxy2.getId("et_connect_mobile"));
                connectMobile.setText(result);
            }
        }
    }

    @Override
    public void onDestroy() {
        // cancelConnectReq is static and is called before super.onDestroy, so a request still
        // running is cancelled while the screen is closing.
        if (mViewDelegate != null) {
            SubmitHeartConnectDelegate.cancelConnectReq();
        }
        super.onDestroy();
    }

    @Override
    public final void onItemClick(ContactEntity contactEntity) {
        if (mViewDelegate != null) {
            final SubmitHeartConnectDelegate submitHeartConnectDelegate = (SubmitHeartConnectDelegate) mViewDelegate;
            if (contactEntity != null) {
                LoadingDialogBuilder loadingDialogBuilder = new LoadingDialogBuilder(submitHeartConnectDelegate.getAttachedContext());
                loadingDialogBuilder.setTitle(submitHeartConnectDelegate.getProxy().getString("app_name"));
                loadingDialogBuilder.setMessage(submitHeartConnectDelegate.getProxy().getFormattedString("hc_recommend_heart_tips", new Object[]{contactEntity.name}));
                loadingDialogBuilder.setPositiveButton(submitHeartConnectDelegate.getProxy().getString("common_material_dialog_button_positive"), new ContactPickClickListener(submitHeartConnectDelegate, contactEntity, loadingDialogBuilder));
                loadingDialogBuilder.setNegativeButton(submitHeartConnectDelegate.getProxy().getString("common_material_dialog_button_negative"), new DismissClickListener(submitHeartConnectDelegate, loadingDialogBuilder));
                loadingDialogBuilder.showSizedDialog();
            }
        }
    }
}
