/*
 * Handles type-23 push messages on the push-message topic that announce a newer version code. When
 * the code is new enough, it stores the version and its description in AppSettings. It then posts
 * a notification that opens the message center, posts the message-center event and sends an icon
 * message. That is the same state SoftUpdateChecker sets after a polled check.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.soldabex.safe.theme.skin.SkinProxy;

import org.json.JSONObject;

// 处理推送版本号跟新处理
public final class PushMessageHandler extends MessageChannel {
    private String[] topics = new String[]{"com.soldabex.safe.push_message"};

    @Override
    public final String[] getTopics() {
        return this.topics;
    }

    @Override
    public final boolean accepts(int i) {
        return i == 23;
    }

    @Override
    public final void handle(int i, PushMessage2 pushMessage2) {
        JSONObject optJSONObject = pushMessage2.getPayloadJson().optJSONObject("message");
        int optInt = optJSONObject.optInt("versionCode");
        // Only codes strictly greater than 56 count as new; a missing versionCode reads as 0
        // through optInt and is ignored.
        if (optInt > 56) {
            AppSettings.setPushVersion(optInt);
            String optString = optJSONObject.optString("descrition");
            Context context = AppHolder.getContext();
            Intent createIntent = ActivityNavigator.createIntent(MessageCenterFragment.class);
            createIntent.setFlags(268435456);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, createIntent, PendingIntent.FLAG_IMMUTABLE);
            SkinProxy currentSkin = SkinManager.getCurrentSkin(AppHolder.getContext());
            // The tag and id pair soft_update_tag/121 is what SoftUpdateDownloader cancels when a
            // push-started download begins, so both places must change together.
            NotificationUtils.notify2("soft_update_tag", 121, NotificationUtils.buildNotification(currentSkin.getResourceId(SkinProxy.R2.mipmap, "common_ic_logo"), currentSkin.getString("app_name"), currentSkin.getString("au_new_version_to_update"), pendingIntent));
            AppSettings.setHasNewVersion(true);
            AppSettings.setVersionDescription(optString);
            Event event = new Event("msg_center_has_news");
            EventBusHolder.getInstance().post(event);
            IconMessages.sendIconMessageWithMode("msg_center", 1);
        }
    }
}
