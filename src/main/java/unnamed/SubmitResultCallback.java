/*
 * Acts on the reply to a follow request according to its result code. 400 opens a dialog offering
 * an invite SMS or a follower request. 200 saves the name and group, marks the source member
 * connected, logs the request and opens the history screen. 10101 shows a not-found warning, and
 * 10102 shows a toast and closes the screen. Errors show a failure toast.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.soldabex.safe.module.heartconnect.HeartGroup;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.module.heartconnect.presenter.HeartProtectHistoryActivity;

import org.json.JSONObject;

final class SubmitResultCallback implements Callback {
    final SubmitHeartConnectDelegate delegate;
    final String phone;
    final String name;
    final String group;

    SubmitResultCallback(SubmitHeartConnectDelegate delegate, String phone, String name, String group) {

        this.delegate = delegate;
        this.phone = phone;
        this.name = name;
        this.group = group;
    }

    @Override
    public final void onSuccess2(Object result) {
        int code = HeartResponseParser.getResultCode((JSONObject) result);
        if (code == 400) {
            // The null check keeps repeated 400 replies from stacking dialogs while one is still
            // open.
            if (delegate.dialog == null) {
                delegate.dialog = new LoadingDialogBuilder(delegate.activity);
                delegate.dialog.setTitle(delegate.getProxy().getString("app_name"));
                delegate.dialog.setMessage(delegate.getProxy().getString("hc_number_has_no_online"));
                delegate.dialog.setPositiveButton(delegate.getProxy().getString("common_material_dialog_button_positive"), new ConfirmConnectClickListener(delegate, phone));
                delegate.dialog.setNegativeButton(delegate.getProxy().getString("common_material_dialog_button_negative"), new CancelConnectClickListener(delegate, phone));
                delegate.dialog.showSizedDialog();
            }
        } else if (code == 200) {
            // Settings are keyed by phone, so an empty phone saves nothing; the name and the group
            // are each saved only when non-empty.
            if (!TextUtils.isEmpty(phone)) {
                if (!TextUtils.isEmpty(name)) {
                    ConnectSettingStore.saveSetting(phone, name);
                }

                if (!TextUtils.isEmpty(group)) {
                    ConnectSettingStore.saveGroup(phone, HeartGroup.valueOfGroup(group));
                }
            }

            if (!TextUtils.isEmpty(delegate.sourceId)) {
                HeartInitDataProvider.markMemberConnected(delegate.sourceId);
            }

            // The entity describes the request just sent (follow phone, own number, registered,
            // status 0), and it is logged and flagged before the history screen opens with it.
            HeartEntity entity = new HeartEntity();
            HeartPreferences.getInstance().setSubTime(phone, System.currentTimeMillis());
            entity.setSubmitTime(System.currentTimeMillis());
            entity.setFollowPhone(phone);
            entity.setRegStatus(true);
            entity.setNumber(HeartPreferences.getInstance().getSelfPhone());
            entity.setStatus("0");
            HeartConnectCache.getInstance().sendRequestLog(entity);
            HeartPreferences.getInstance().setHasFlag(entity.getFollowPhone(), true);

            HeartProtectHistoryActivity.start(delegate.getAttachedContext(), entity);
            delegate.activity.finish();
        }

        // Codes 10101 and 10102 are tested outside the 400/200 chain; any other code leaves the
        // screen unchanged.
        if (code == 10101) {
            delegate.warnMsgText.setVisibility(View.VISIBLE);
            delegate.warnMsgText.setText("该用户不存在！");
        }

        if (code == 10102) {
            Toast.makeText(delegate.activity, "连接请求已经发送，等待对方登录确认！", Toast.LENGTH_SHORT).show();
            delegate.activity.finish();
        }
    }

    @Override
    public final void onError(Throwable t) {
        // A failed request only shows a toast, so the screen and its input stay open.
        t.printStackTrace();
        Toast.makeText(delegate.activity, "请求连接失败！", Toast.LENGTH_SHORT).show();
    }
}
