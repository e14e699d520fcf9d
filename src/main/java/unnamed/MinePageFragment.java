/*
 * Personal settings page fragment: it creates a SettingsViewBinder, binds views into a
 * MyHomeDelegate after the view is created, and refreshes that delegate whenever the page becomes
 * visible or resumes. One shared click listener dispatches on view ids resolved from the current
 * skin, toggling and saving switches, recording statistics hits, posting bus events or opening
 * other screens. Avatar picking starts a gallery request whose result is cached by the own phone
 * number and shown in the delegate's avatar view.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.component.ui.SettingCheckBox;
import com.soldabex.safe.home.common.setting_guide.SettingGuideActivity;
import com.soldabex.safe.module.userauth.presenter.HeartUserRegisterActivity;
import com.soldabex.safe.theme.skin.SkinProxy;

/**
 * 我的之个人信息设置页界面
 */
public class MinePageFragment extends BindableFragment {

    @Override
    public final DataBinder createDataBinder() {
        return new SettingsViewBinder();
    }

    @Override
    protected final Class<MyHomeDelegate> getDelegateClass() {
        // bindViews and every handler here cast viewDelegate to MyHomeDelegate, so this class must
        // stay in step with those casts.
        return MyHomeDelegate.class;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SettingsViewBinder.bindViews((MyHomeDelegate) viewDelegate);
    }


    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // The null check skips the refresh while no delegate is set yet.
        if (visible && (viewDelegate != null)) {
            ((MyHomeDelegate) viewDelegate).refreshPage(); // 每次显示时刷新页面
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resuming refreshes as well, so returning from registration or another screen shows
        // current data.
        if (viewDelegate != null) {
            ((MyHomeDelegate) viewDelegate).refreshPage();
        }
    }

    @Override
    protected final void initClickListeners() {
        super.initClickListeners();

        // Ids are looked up by resource name in the current skin, so they are runtime values; that
        // is why the listener compares them in an if chain instead of a switch, and they are held
        // in final locals for the anonymous class.
        SkinProxy skin = SkinManager.getCurrentSkin(getContext());
        final int headerViewId = skin.getResId("cv_user_header");
        final int auditViewId = skin.getResId("tv_audit");

        final int callRecordLayoutId = skin.getResId("layout_call_record");
        final int orderLayoutId = skin.getResId("layout_order");
        final int voiceSettingId = skin.getResId("cb_voice_setting");
        final int shakeSettingId = skin.getResId("cb_shake_setting");
        final int feedbackLayoutId = skin.getResId("layout_feedback");

        final int shareLayoutId = skin.getResId("layout_share");
        final int updateLayoutId = skin.getResId("layout_update");
        final int aboutUsLayoutId = skin.getResId("layout_about_us");
        final int smsFilterLayoutId = skin.getResId("layout_sms_filter");
        final int callFilterLayoutId = skin.getResId("layout_call_filter");

        final int specialSettingId = skin.getResId("special_setting");
        final int notifySettingId = skin.getResId("common_setting_notify");

        ((MyHomeDelegate) viewDelegate).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = null;

                int viewId = v.getId();
                // Only the ids in the array passed with this listener reach it; the
                // floating-window checkbox gets its own listener in SettingsViewBinder.
                if (viewId == headerViewId) {
                    StatisticsType.SetMyHead.hit();

                    // While isFirstRegister is false, tapping the avatar opens registration if the
                    // network is up or toasts the skin's no-network text; once it is true, the tap
                    // opens the gallery instead unless AppConfig.avatarPickDisabled is set.
                    if (!HeartPreferences.getInstance().isFirstRegister()) {
                        if (Network.isNetworkConnected(AppHolder.getContext())) {
                            HeartUserRegisterActivity.start(getContext());
                        } else {
                            String message = ((MyHomeDelegate) viewDelegate).getProxy().getString("common_no_net_remind");
                            ToastManager.getInstance().showMessage(message);

                        }
                    } else if (!AppConfig.avatarPickDisabled) {
                        // pick a new avatar from the gallery
                        Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider
                                .MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        pickIntent.setType("image/*");
                        // Request code 4097 is matched again in onActivityResult to handle the
                        // picked image.
                        startActivityForResult(pickIntent, 4097);
                    }

                } else if (viewId == auditViewId) {
                    // The account-name entry follows the same registration path as the avatar but
                    // records no statistic and never opens the gallery.
                    if (!HeartPreferences.getInstance().isFirstRegister()) {
                        if (Network.isNetworkConnected(AppHolder.getContext())) {
                            HeartUserRegisterActivity.start(getContext());
                        } else {
                            String message = ((MyHomeDelegate) viewDelegate).getProxy().getString("common_no_net_remind");
                            ToastManager.getInstance().showMessage(message);

                        }
                    }

                } else if (viewId == callRecordLayoutId) {
                    StatisticsType.CallEvidence.hit();
                } else if (viewId == orderLayoutId) {
                    StatisticsType.CallEvidence.hit();

                } else if (viewId == voiceSettingId) {
                    StatisticsType.SoundOnOff.hit();

                    MyHomeDelegate delegate = (MyHomeDelegate) viewDelegate;
                    // The checkbox fields are filled by bindViews; the box is flipped first and
                    // then saveSwitches stores the new state.
                    if (delegate.notifyCheckBox != null) {
                        delegate.notifyCheckBox.setChecked(!delegate.notifyCheckBox.getChecked());
                        delegate.saveSwitches();
                    }
                } else if (viewId == shakeSettingId) {
                    StatisticsType.VibrateOnOff.hit();

                    MyHomeDelegate delegate = (MyHomeDelegate) viewDelegate;
                    if (delegate.vibrateCheckBox != null) {
                        delegate.vibrateCheckBox.setChecked(!delegate.vibrateCheckBox.getChecked());
                        delegate.saveSwitches();
                    }
                } else if (viewId == feedbackLayoutId) {
                    StatisticsType.Feedback.hit();

                    MyHomeDelegate.openFeedback(getActivity());
                } else if (viewId == shareLayoutId) {
                    StatisticsType.SoftShare.hit();

                    MyHomeDelegate.openShare(getActivity());
                } else if (viewId == updateLayoutId) {
                    StatisticsType.SoftUpdate.hit();

                    // Without a network only a long toast appears; with one, a loading dialog is
                    // shown and its builder travels with the app_softupdate event together with
                    // the activity and a true flag.
                    if (!Network.isNetworkConnected(AppHolder.getContext())) {
                        Toast.makeText(getContext(), ((MyHomeDelegate) viewDelegate).getProxy().getString("common_no_net_remind"), Toast
                                .LENGTH_LONG).show();
                    } else {
                        final LoadingDialogBuilder builder = LoadingDialogs.showLoadingDialog(getActivity());
                        EventBusHolder.getInstance().post(new Event("app_softupdate", getActivity(), Boolean
                                .valueOf(true), builder));
                    }
                } else if (viewId == aboutUsLayoutId) {
                    StatisticsType.About.hit();

                    MyHomeDelegate.openAboutUs(getActivity());
                } else if (viewId == smsFilterLayoutId) {
                    // this entry has no action of its own
                    getActivity();
                } else if (viewId == callFilterLayoutId) {
                    // this entry has no action of its own
                    getActivity();
                } else if (viewId == specialSettingId) {
                    // This is the only branch that sets intent; the shared tail below launches it,
                    // while every other branch ends at the early return.
                    intent = new Intent(getContext(), SettingGuideActivity.class);
                } else if (viewId == notifySettingId) {
                    SettingCheckBox box = ((MyHomeDelegate) viewDelegate).get(viewId);
                    box.checkBox.toggle();
                    boolean checked = box.getChecked();
                    box.setChecked(checked);
                    // The new state is saved and announced on the bus as main_notify_for_app, with
                    // 0 when checked and 1 when unchecked.
                    AppSettings.setNotifyIcon(checked);
                    if (checked) {
                        EventBusHolder.getInstance().post(new Event("main_notify_for_app", Integer.valueOf(0)));
                    } else {
                        EventBusHolder.getInstance().post(new Event("main_notify_for_app", Integer.valueOf(1)));
                    }

                }

                // 启动intent
                if (intent == null) {
                    return;
                }
                getContext().startActivity(intent);
            }
        }, new int[]{headerViewId, auditViewId, callRecordLayoutId, orderLayoutId, voiceSettingId, shakeSettingId,
                feedbackLayoutId, updateLayoutId, aboutUsLayoutId, smsFilterLayoutId,
                callFilterLayoutId, shareLayoutId, specialSettingId, notifySettingId});
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);

        // Cancelled picks and other request codes are ignored.
        if ((result == Activity.RESULT_OK) && (request == 4097)) {
            MyHomeDelegate delegate = (MyHomeDelegate) viewDelegate;
            Uri uri = data.getData();
            if (uri != null && delegate.avatarView != null) {
                String phone = HeartPreferences.getInstance().getSelfPhone();
                // The image is cached under the own phone number and then read back, so the view
                // shows the same bitmap bindViews will load next time; a null read falls back to
                // the default header drawable.
                LocalImageLoader.cacheImageFromUri(phone, uri);
                Bitmap bitmap = LocalImageLoader.loadCachedBitmap(phone);
                if (bitmap != null) {
                    delegate.avatarView.setImageBitmap(bitmap);
                } else {
                    delegate.avatarView.setImageDrawable(SkinManager.getCurrentSkin(delegate.getAttachedContext())
                            .getDrawable("common_ic_default_header"));
                }
            }
        }
    }


}
