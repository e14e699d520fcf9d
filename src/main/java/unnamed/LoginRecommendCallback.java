/*
 * Turns a service-recommendation response into a notification. It parses order entries from the
 * JSON and, if at least one exists, posts notification 521. Tapping it opens AddServiceActivity
 * with the list under "addservicelist". A null or empty list posts nothing, and errors are
 * ignored.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.soldabex.safe.module.addservice.OrderEntity;
import com.soldabex.safe.module.addservice.presenter.AddServiceActivity;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

final class LoginRecommendCallback implements Callback {
    final SmsCodeController controller;

    LoginRecommendCallback(SmsCodeController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSuccess2(Object o) {
        JSONObject object = (JSONObject) o;
        List<OrderEntity> list = OrderParser.parseOrders(object);
        if (list != null && list.size() > 0) {
            // Wraps the controller's shared counter to 0 before the post-increment below can
            // overflow it.
            if (controller.requestCode == Integer.MAX_VALUE) {
                controller.requestCode = 0;
            }
            Intent intent = new Intent(AppHolder.getContext(), AddServiceActivity.class);
            Bundle bundle = new Bundle();
            // The cast fails with ClassCastException if the parsed List implementation is not
            // Serializable.
            bundle.putSerializable("addservicelist", (Serializable) list);
            intent.putExtras(bundle);
            // Each call takes a new request code so an earlier pending notification keeps its own
            // list under FLAG_UPDATE_CURRENT.
            PendingIntent pi = PendingIntent.getActivity(controller.activity, controller.requestCode++, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // Icon and app name come from the current skin by name, not from R.
            int smallIcon = SkinManager.getCurrentSkin(AppHolder.getContext()).getIdentifier(SkinProxy.R2.drawable, "common_ic_logo");
            String appName = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("app_name");
            NotificationUtils.notify2("服务推荐", 521,
                    NotificationUtils.buildNotification(smallIcon, appName, "有最新的服务为您推荐！", pi));
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
