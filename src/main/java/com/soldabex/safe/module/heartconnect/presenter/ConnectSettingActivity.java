/*
 * Settings screen for one connected person, read from the launching intent's "connectPerson"
 * extra, where the user can change that person's avatar, note, group and permissions or cancel the
 * connection. Both onCreate and onNewIntent run initPerson, which loads the person and has
 * HeartConnectSettingBinder fill the HeartConnectSettingDelegate views. One click listener is
 * registered on five view ids resolved by name through the skin proxy, and it branches on the
 * clicked id; every dialog is built with LoadingDialogBuilder. Note and group changes are saved
 * through ConnectSettingStore under the person's follow phone and shown in the view, and a group
 * change is also posted with HttpHelper. Disconnects go through the binder, and permission changes
 * in onStateChanged are posted with HttpClientHelper.
 */
package com.soldabex.safe.module.heartconnect.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.module.heartconnect.HeartGroup;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.theme.skin.SkinProxy.R2;

import unnamed.AppHolder;
import unnamed.ConnectSettingStore;
import unnamed.EmptyChecks;
import unnamed.HeartConnectSettingBinder;
import unnamed.ChangePermissionCallback;
import unnamed.ChangeGroupCallback;
import unnamed.HeartConnectSettingDelegate;
import unnamed.HttpClientHelper;
import unnamed.HttpHelper;
import unnamed.JsonRequestBuilder;
import unnamed.FollowGroupRequest;
import unnamed.LoadingDialogBuilder;
import unnamed.LocalImageLoader;
import unnamed.Logger2;
import unnamed.NetworkCallback;
import unnamed.NetworkGuard;
import unnamed.NotificationUtils;
import unnamed.RequestJsonBuilder;
import unnamed.SkinManager;
import unnamed.StateChangeListener;
import unnamed.ToastManager;

/**
 * Besides handling the screen, the activity is a StateChangeListener, and onStateChanged turns a
 * (type, permission, enabled) change into a follow-switch request.
 */
public class ConnectSettingActivity extends BaseActivity implements StateChangeListener {
    /**
     * Person being edited, replaced by initPerson on every create or new intent; the group
     * listener writes its group field in place, so later requests carry the new group.
     */
    HeartEntity connectPerson;

    /**
     * The code below casts mBinder to HeartConnectSettingBinder for disconnect, group and
     * permission callbacks.
     */
    @Override
    public DataBinder getDataBinder() {
        return new HeartConnectSettingBinder();
    }

    /**
     * Every mViewDelegate cast in this class assumes this delegate type.
     */
    @Override
    protected Class<HeartConnectSettingDelegate> getViewDelegateClass() {
        return HeartConnectSettingDelegate.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same initPerson path is reused by onNewIntent, so a relaunch with a new person
        // refreshes the screen.
        initPerson();
    }

    /**
     * Cancels the related notification, reads the person from the current intent, then binds it to
     * the views; it reads getIntent(), so callers must set the intent first.
     */
    private void initPerson() {
        // Sends the cancel broadcast for the "heart_permission_feedback" tag with id 155 each time
        // the person is (re)loaded.
        NotificationUtils.sendCancelBroadcast("heart_permission_feedback", 155);
        // If the extra is absent, getSerializableExtra returns null and connectPerson becomes
        // null; onStateChanged and the disconnect confirm check for that.
        connectPerson = (HeartEntity) getIntent().getSerializableExtra("connectPerson");
        HeartConnectSettingBinder.bindView(this, connectPerson, (HeartConnectSettingDelegate) mViewDelegate);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        ((HeartConnectSettingDelegate) mViewDelegate).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Each branch resolves its id by resource name through the skin proxy, the same
                // lookup used when the listener is registered, so the ids match.
                if (view.getId() == ((HeartConnectSettingDelegate) mViewDelegate).getProxy().a("layout_change_header")) {
                    StatisticsType.HeartSetHead.hit();
                    // Opens the system image picker; request code 4097 is the one onActivityResult
                    // matches to update the avatar.
                    Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 4097);
                } else if (view.getId() == ((HeartConnectSettingDelegate) mViewDelegate).getProxy().a("tv_change_note")) {
                    StatisticsType.HeatSetAlias.hit();
                    // Note dialog: an EditText in a custom-view dialog with a cancel button and a
                    // confirm button.
                    final LoadingDialogBuilder builder = new LoadingDialogBuilder(ConnectSettingActivity.this);
                    final EditText editText = new EditText(ConnectSettingActivity.this);
                    editText.setHint("请输入备注");
                    builder.setCustomView(editText);
                    builder.setTitle("更改备注");
                    builder.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            builder.dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            String obj = editText.getText().toString();
                            // An empty note or one over 9 characters shows a toast and leaves the
                            // dialog open, because dismiss is only reached in the last branch;
                            // "abcdefghi" (9) is accepted, "abcdefghij" (10) is refused.
                            if (TextUtils.isEmpty(obj)) {
                                Toast makeText =
                                        Toast.makeText(ConnectSettingActivity.this.getApplicationContext(), "备注不能为空", 1);
                                makeText.show();
                            } else if (obj.length() > 9) {
                                Toast makeText2 =
                                        Toast.makeText(ConnectSettingActivity.this.getApplicationContext(), "备注长度过长", 1);
                                makeText2.show();
                            } else {
                                // The note is stored only locally, keyed by follow phone; no
                                // server request is made for it.
                                ConnectSettingStore.saveSetting(connectPerson.getFollowPhone(), obj);
                                HeartConnectSettingDelegate delegate = (HeartConnectSettingDelegate) mViewDelegate;
                                if (delegate.titleText != null) {
                                    // The title is rebuilt from the "hc_connect_user_note" skin
                                    // string formatted with the new note, and only if the delegate
                                    // has a title view.
                                    delegate.titleText.setText(delegate.getProxy().a("hc_connect_user_note", obj));
                                }
                                builder.dialog.dismiss();
                            }
                        }
                    });
                    builder.showSizedDialog();
                } else if (view.getId() == ((HeartConnectSettingDelegate) mViewDelegate).getProxy().a("bt_cancel_connect")) {
                    StatisticsType.HeartDisconnect.hit();
                    // The confirmation dialog is built inside the NetworkGuard callback, so the
                    // disconnect flow starts only where that guard runs it.
                    NetworkGuard.runIfNetworkAvailable(new NetworkCallback() {
                        @Override
                        public final void run() {
                            final LoadingDialogBuilder builder = new LoadingDialogBuilder(ConnectSettingActivity.this);
                            builder.setMessage("确认取消与TA的连接");
                            builder.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    builder.dialog.dismiss();
                                }
                            });
                            builder.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    // The dialog closes before the binder's cancelConnect runs,
                                    // and nothing is sent when connectPerson is null.
                                    builder.dialog.dismiss();
                                    if (connectPerson != null) {
                                        ((HeartConnectSettingBinder) mBinder)
                                                .cancelConnect((HeartConnectSettingDelegate) mViewDelegate, connectPerson);
                                    }
                                }
                            });
                            builder.showSizedDialog();
                        }
                    });
                } else if (view.getId() == ((HeartConnectSettingDelegate) mViewDelegate).getProxy().a("layout_net_bad")) {
                    // Tapping the bad-network layout re-runs the binding with the current person,
                    // acting as a retry without re-reading the intent or resending the
                    // notification cancel.
                    HeartConnectSettingBinder.bindView(ConnectSettingActivity.this, connectPerson,
                            (HeartConnectSettingDelegate) mViewDelegate);
                } else if (view.getId() == ((HeartConnectSettingDelegate) mViewDelegate).getProxy().a("tv_change_group")) {
                    final LoadingDialogBuilder builder = new LoadingDialogBuilder(ConnectSettingActivity.this);
                    builder.setTitle("更改分组");
                    // The radio group is taken from the delegate's proxy by name and shown as the
                    // dialog's custom view.
                    final RadioGroup radioGroup =
                            (RadioGroup) ((HeartConnectSettingDelegate) mViewDelegate).getProxy().c("hc_connect_setting_group");
                    builder.setCustomView(radioGroup);
                    HeartGroup valueOfFollowGroup;
                    // Current group: when the person's group text is empty, the stored group for
                    // the follow phone is used; otherwise the text is parsed with
                    // HeartGroup.valueOfFollowGroup.
                    if (EmptyChecks.isEmptyText(connectPerson.group)) {
                        valueOfFollowGroup =
                                ConnectSettingStore.getGroup(connectPerson.getFollowPhone());
                    } else {
                        valueOfFollowGroup = HeartGroup.valueOfFollowGroup(connectPerson.group);
                    }
                    // Preselects the matching radio button; if the group is none of Elder,
                    // Children or Other, nothing is checked.
                    if (HeartGroup.Elder == valueOfFollowGroup) {
                        radioGroup.check(((HeartConnectSettingDelegate) mViewDelegate).getProxy().a("rb_elder"));
                    } else if (HeartGroup.Children == valueOfFollowGroup) {
                        radioGroup.check(((HeartConnectSettingDelegate) mViewDelegate).getProxy().a("rb_children"));
                    } else if (HeartGroup.Other == valueOfFollowGroup) {
                        radioGroup.check(((HeartConnectSettingDelegate) mViewDelegate).getProxy().a("rb_other"));
                    }
                    // The listener is attached only after the preselection above, so that initial
                    // check does not save or send anything.
                    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public final void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                            // Offline, a skin "no_connection_prompt" toast is shown and the method
                            // returns before saving, sending or dismissing.
                            if (!Network
                                    .isNetworkConnected(ConnectSettingActivity.this.getApplicationContext())) {
                                AppHolder appHolder = AppHolder.instance;
                                String prompt = SkinManager.
                                        getCurrentSkin(AppHolder.getContext()).f("no_connection_prompt");
                                ToastManager.getInstance().showMessage(prompt);
                                return;
                            }
                            // Each branch stores the group locally, writes its follow-group string
                            // into connectPerson.group and updates the shown group name.
                            if (checkedId == ((HeartConnectSettingDelegate) mViewDelegate).getProxy().a("rb_elder")) {
                                ConnectSettingStore.saveGroup(connectPerson.getFollowPhone(),
                                        HeartGroup.Elder);
                                connectPerson.group = HeartGroup.Elder.getFollowGroup();
                                if (mViewDelegate != null) {
                                    ((HeartConnectSettingDelegate) mViewDelegate).setGroupName(HeartGroup.Elder.getGroup());
                                }
                            } else if (checkedId == ((HeartConnectSettingDelegate) mViewDelegate).getProxy().a("rb_children")) {
                                ConnectSettingStore.saveGroup(connectPerson.getFollowPhone(),
                                        HeartGroup.Children);
                                connectPerson.group = HeartGroup.Children.getFollowGroup();
                                if (mViewDelegate != null) {
                                    ((HeartConnectSettingDelegate) mViewDelegate).setGroupName(HeartGroup.Children.getGroup());
                                }
                            } else if (checkedId == ((HeartConnectSettingDelegate) mViewDelegate).getProxy().a("rb_other")) {
                                ConnectSettingStore.saveGroup(connectPerson.getFollowPhone(),
                                        HeartGroup.Other);
                                connectPerson.group = HeartGroup.Other.getFollowGroup();
                                if (mViewDelegate != null) {
                                    ((HeartConnectSettingDelegate) mViewDelegate).setGroupName(HeartGroup.Other.getGroup());
                                }
                            }
                            // The request carries the person's number, follow phone and the group
                            // now in connectPerson.group; an id matching no branch still sends the
                            // unchanged group.
                            HeartConnectSettingBinder binder = (HeartConnectSettingBinder) mBinder;
                            HeartEntity entity = connectPerson;
                            String from = entity.getNumber();
                            String tip = entity.getFollowPhone();
                            String status = entity.group;
                            HttpHelper.requestJson(RequestJsonBuilder
                                    .buildRequestJson(new FollowGroupRequest(from, tip, status)),
                                    new ChangeGroupCallback(binder));
                            // The dialog closes once the request is issued, without waiting for
                            // ChangeGroupCallback.
                            builder.dialog.dismiss();
                        }
                    };
                    radioGroup.setOnCheckedChangeListener(listener);
                    // There is no confirm button; checking a radio button commits the change.
                    builder.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            builder.dialog.dismiss();
                        }
                    });
                    builder.showSizedDialog();
                }
            }
        }, ((HeartConnectSettingDelegate) mViewDelegate).getProxy().a("layout_change_header"),
                ((HeartConnectSettingDelegate) mViewDelegate).getProxy().a("tv_change_note"),
                ((HeartConnectSettingDelegate) mViewDelegate).getProxy().a("bt_cancel_connect"),
                ((HeartConnectSettingDelegate) mViewDelegate).getProxy().a("tv_change_group"),
                ((HeartConnectSettingDelegate) mViewDelegate).getProxy().a("layout_net_bad"));
    }

    /**
     * Handles only the image-pick result; other request codes fall through to nothing after super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4097:
                // A cancelled or failed pick is ignored.
                if (resultCode == Activity.RESULT_OK) {
                    HeartConnectSettingDelegate delegate =
                            (HeartConnectSettingDelegate) mViewDelegate;
                    String number = connectPerson.getFollowPhone();
                    Uri data2 = data.getData();
                    // Runs only when the picker returned a URI and the delegate has an avatar
                    // view.
                    if (!(data2 == null || delegate.avatarView == null)) {
                        // The picked image is cached under the follow phone and read back from
                        // that cache; if no bitmap comes back, the default header drawable from
                        // the skin is shown.
                        LocalImageLoader.cacheImageFromUri(number, data2);
                        Bitmap bitmap = LocalImageLoader.loadCachedBitmap(number);
                        if (bitmap != null) {
                            delegate.avatarView.setImageBitmap(bitmap);
                        } else {
                            delegate.avatarView.setImageResource(delegate.getProxy().
                                    a(R2.drawable, "common_ic_default_header"));
                        }
                    }
                    break;
                }
                break;
        }
    }

    /**
     * Replaces the stored intent before initPerson so getIntent() returns the new extras; without
     * setIntent the old person would be reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initPerson();
    }

    // change permission
    @Override
    public final void onStateChanged(int type, int permission, boolean enabled) {
        // Does nothing without a loaded person; otherwise posts the switch change with
        // ChangePermissionCallback on the binder.
        if (connectPerson != null) {
            HeartConnectSettingBinder binder = (HeartConnectSettingBinder) mBinder;
            String number = connectPerson.getNumber();
            String followPhone = connectPerson.getFollowPhone();
            Logger2.debug("robin", "change permission start");
            String request;
            // The two phone arguments are swapped by type: with type 1 the person's number goes
            // first and the follow phone second; with type 2, say, the follow phone goes first.
            if (type != 1) {
                request = JsonRequestBuilder.buildFollowSwitchRequest(followPhone, number, type, permission,
                        enabled);
            } else {
                request = JsonRequestBuilder.buildFollowSwitchRequest(number, followPhone, type, permission, enabled);
            }
            Logger2.debug("robin", "change permission arguments:+++++++++++==:" + request);
            HttpClientHelper.postJson(request, new ChangePermissionCallback(binder), null);
        }
    }
}
