/*
 * Hosts the user drawer page by pairing a UserView with a UserPresenter. The view is rebuilt on
 * every resume and on each login change reported by the bus, and that listener lives from onCreate
 * to onDestroy. One click listener serves eight views and branches on view id. Login-gated items
 * send users to HeartUserRegisterActivity when isFirstRegister is false, and the logout item posts
 * a request whose reply goes to UserPresenter.LogoutCallback. A gallery pick returns in
 * onActivityResult, which caches the image per self phone and shows it as the avatar.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.home.common.common_page.CommonLoadUrlActivity;
import com.soldabex.safe.home.common.share.SoftShareActivity;
import com.soldabex.safe.module.feedback.presenter.FeedbackActivity;
import com.soldabex.safe.module.userauth.presenter.HeartUserRegisterActivity;

public class UserFragment extends BindableFragment {
    LoginStateChangeEvent loginStateListener = new LoginStateChangeEvent(new ThemeListener() {
        @Override
        public final void onChanged(boolean isLogin) {
            // The null check covers a login event that arrives when no view delegate exists.
            if (viewDelegate != null) {
                ((UserView) viewDelegate).refreshUserView();
            }
        }
    });

    @Override
    public final DataBinder createDataBinder() {
        return new UserPresenter();
    }

    @Override
    protected final Class<UserView> getDelegateClass() {
        return UserView.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHolder.getInstance().register(loginStateListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((UserView) viewDelegate).refreshUserView();
    }

    @Override
    protected final void bindEventListeners() {
        super.bindEventListeners();
        UserView delegate = (UserView) this.viewDelegate;
        delegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserPresenter userPresenter = (UserPresenter) dataBinder;
                int id = view.getId();
                UserView userView = (UserView) viewDelegate;
                // Avatar taps are counted first. When isFirstRegister is false, the user goes to
                // registration if online or gets a no-network toast. Otherwise the gallery picker
                // opens.
                if (id == userView.getProxy().getId("cv_user_header")) {
                    StatisticsType.SetMyHead.hit();
                    if (!HeartPreferences.getInstance().isFirstRegister()) {
                        if (Network.isNetworkConnected(AppHolder.getContext())) {
                            AppNavigator.getInstance().startActivity(new Intent(userView.getAttachedContext(), HeartUserRegisterActivity.class));
                        } else {
                            ToastManager.getInstance().showMessage(userView.getProxy().getString("common_no_net_remind"));
                        }
                    } else {
                        // Pick a new avatar from the gallery; handled in onActivityResult
                        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        // onActivityResult matches this same request code, so the two must change
                        // together.
                        UserFragment.this.startActivityForResult(intent, 4097);
                    }
                } else if (id == userView.getProxy().getId("tv_audit")) {
                    // Once isFirstRegister is true, this item does nothing; it only steers
                    // unregistered users.
                    if (!HeartPreferences.getInstance().isFirstRegister()) {
                        if (Network.isNetworkConnected(AppHolder.getContext())) {
                            AppNavigator.getInstance().startActivity(new Intent(userView.getAttachedContext(), HeartUserRegisterActivity.class));
                        } else {
                            ToastManager.getInstance().showMessage(userView.getProxy().getString("common_no_net_remind"));
                        }
                    }
                } else if (id == userView.getProxy().getId("layout_system_center")) {
                    StatisticsType.MsgCenter.hit();
                    // The new-message flag and the msg_center icon message are cleared before the
                    // message center opens.
                    AppSettings.setHasNewMessage(false);
                    IconMessages.clearIconMessage("msg_center");
                    ActivityNavigator.startActivity(userView.getAttachedContext(), MessageCenterFragment.class);
                } else if (id == userView.getProxy().getId("tv_feed_back")) {
                    StatisticsType.Feedback.hit();
                    AppNavigator.getInstance().startActivity(new Intent(userView.getAttachedContext(), FeedbackActivity.class));
                } else if (id == userView.getProxy().getId("tv_soft_update")) {
                    StatisticsType.SoftUpdate.hit();
                    if (!Network.isNetworkConnected(AppHolder.getContext())) {
                        ToastManager.getInstance().showMessage(userView.getProxy().getString("common_no_net_remind"));
                    } else {
                        // The dialog is shown first and then passed inside the app_softupdate
                        // event, together with the top activity and true.
                        LoadingDialogBuilder loadingDialog = LoadingDialogs.showLoadingDialog(ActivityStack.getInstance().getTopActivity());
                        EventBusHolder.getInstance().post(new Event("app_softupdate", ActivityStack.getInstance().getTopActivity(), Boolean.valueOf(true), loadingDialog));
                    }
                } else if (id == userView.getProxy().getId("tv_soft_share")) {
                    StatisticsType.SoftShare.hit();
                    AppNavigator.getInstance().startActivity(new Intent(userView.getAttachedContext(), SoftShareActivity.class));
                } else if (id == userView.getProxy().getId("tv_quit_login")) {
                    if (!Network.isNetworkConnected(AppHolder.getContext())) {
                        ToastManager.getInstance().showMessage(userView.getProxy().getString("common_no_net_remind"));
                    } else {
                        // The logout request carries the stored self phone. The dialog goes to
                        // LogoutCallback, which is bound to the current binder and dismisses the
                        // dialog on both success and error.
                        LoadingDialogBuilder loadingDialog = LoadingDialogs.showLoadingDialog(ActivityStack.getInstance().getTopActivity());
                        HttpClientHelper.postJson(JsonRequestBuilder.buildLogoutRequest(HeartPreferences.getInstance().getSelfPhone()),
                                userPresenter.new LogoutCallback(loadingDialog), null);
                    }
                } else if (id == userView.getProxy().getId("user_protect")) {
                    // The page loads a bundled asset file, so no network check is made.
                    Intent intent = new Intent(userView.getAttachedContext(), CommonLoadUrlActivity.class);
                    intent.putExtra("isSystemMessage", false);
                    intent.putExtra("protocol", "protocol_value");
                    intent.putExtra("system_url", "file:///android_asset/html/protocol.html");
                    AppNavigator.getInstance().startActivity(intent);
                }
            }
        }, new int[]{delegate.getProxy().getId("cv_user_header"), delegate.getProxy().getId("tv_audit"),
                delegate.getProxy().getId("user_protect"), delegate.getProxy().getId("layout_system_center"),
                delegate.getProxy().getId("tv_feed_back"), delegate.getProxy().getId("tv_soft_update"),
                delegate.getProxy().getId("tv_soft_share"), delegate.getProxy().getId("tv_quit_login")});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHolder.getInstance().unregister(loginStateListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled picks and other request codes are ignored. The image
        // is cached under the self phone and then read back, so the avatar matches what
        // refreshUserView loads later. If the read gives null, the default header is shown, and a
        // null uri or an unset header view does nothing.
        if (resultCode == -1 && requestCode == 4097) {
            UserView userView = (UserView) viewDelegate;
            Uri dataStr = data.getData();
            if (dataStr != null && userView.headerImage != null) {
                String selfPhone = HeartPreferences.getInstance().getSelfPhone();
                LocalImageLoader.cacheImageFromUri(selfPhone, dataStr);
                Bitmap loadCachedBitmap = LocalImageLoader.loadCachedBitmap(selfPhone);
                if (loadCachedBitmap != null) {
                    userView.headerImage.setImageBitmap(loadCachedBitmap);
                } else {
                    userView.headerImage.setImageDrawable(userView.getProxy().getDrawable("common_ic_default_header"));
                }
            }
        }
    }
}
