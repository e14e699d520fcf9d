/*
 * Handles message-center pushes on one topic for codes 24, 26 and 27. Code 24 only marks news
 * through a setting, an event and an icon badge. Code 26 turns a virus list into stored type-4
 * entries plus detail records tied to a date, then notifies. Code 27 parses and stores message
 * entries and notifies with the first one. postNotification builds each notification and advances
 * requestCode, the handler's only mutable state.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.soldabex.safe.module.msgcenter.model.MCEntity;
import com.soldabex.safe.module.msgcenter.model.NetVirusEntity;
import com.soldabex.safe.module.msgcenter.presenter.MsgNetVirusDetailActivity;
import com.soldabex.safe.module.msgcenter.presenter.MsgVirusResultActivity;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MsgCenterPushHandler extends MessageChannel {
    /**
     * accepts checks membership in this array, so a code must be listed here to reach handle.
     */
    private int[] codes = new int[]{24, 26, 27};
    private int requestCode = 0;

    @Override
    public final String[] getTopics() {
        return new String[]{"com.soldabex.safe.push_message"};
    }

    @Override
    public final boolean accepts(int code) {
        for (int i = 0; i < codes.length; i++) {
            if (code == codes[i]) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void handle(int code, PushMessage2 message) {
        if (code == 24) {
            AppSettings.setMsgCenterStatus(true);
            final Event event = new Event("msg_center_has_news");
            EventBusHolder.getInstance().post(event);
            IconMessages.sendIconMessageWithMode("msg_center", 1);
        } else if (code == 26) {
            JSONObject jsonObject = message.getPayloadJson();
            // mcEntities stays null when the payload has no message object or no list array;
            // storing and notifying below then depend on EmptyChecks treating that as empty.
            List<MCEntity> mcEntities = null;
            JSONObject remoteVirusInfo = jsonObject.optJSONObject("message");
            if (remoteVirusInfo != null) {
                JSONArray netVirusArray = remoteVirusInfo.optJSONArray("list");
                if (netVirusArray != null) {
                    mcEntities = new ArrayList<>();
                    for (int i = 0; i < netVirusArray.length(); i++) {
                        MCEntity mcEntity = new MCEntity();
                        JSONObject netVirus = netVirusArray.optJSONObject(i);

                        // Each entry takes the time of its own iteration, so dates within one push
                        // can differ; only the first entry's date is used below.
                        mcEntity.msgDate = System.currentTimeMillis();
                        mcEntity.msgType = 4;
                        mcEntity.msgTitle = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("virus_push_title");
                        mcEntity.msgDes = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("virus_push_detail");
                        mcEntities.add(mcEntity);
                    }
                }
            }
            if (!EmptyChecks.isEmptyCollection(mcEntities)) {
                // The first entry's date goes both to parseNetVirusList for the detail records and
                // to postNotification as a Long, which selects the per-date tag and the extra_data
                // extra.
                long date = mcEntities.get(0).msgDate;
                //将列表存入数据库
                MessageCenterDaoHolder.INSTANCE.replaceAll(mcEntities);
                //详情存入网络库
                List<NetVirusEntity> appInfos = MessageParser.parseNetVirusList(jsonObject, date);
                NetVirusDetailDaoHolder.INSTANCE.replaceAll(appInfos);
                postNotification(MsgNetVirusDetailActivity.class, date);
            }


        } else if (code == 27) {
            List<MCEntity> mcEntities = MessageParser.parseMessageCenterList(message.getPayloadJson());
            if (!EmptyChecks.isEmptyCollection(mcEntities)) {
                MessageCenterDaoHolder.INSTANCE.replaceAll(mcEntities);
                // The first entry is not a Long, so postNotification stores it in the data extra
                // through a cast to Serializable; an MCEntity that is not Serializable would make
                // that cast throw.
                postNotification(MsgVirusResultActivity.class, mcEntities.get(0));
            }
        }
    }

    /**
     * A Long argument selects the virus_push_title title, a tag unique to that value and the
     * extra_data extra. Any other argument keeps the setting_notice title, the shared
     * virus_result_tag and the data extra. For example, 5000L gives the tag 5000msg_center.
     */
    private void postNotification(Class clazz, Object data) {
        Context context = AppHolder.getContext();
        Intent intent = new Intent(context, clazz);

        String title = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("setting_notice");
        String tag = "virus_result_tag";
        if (data instanceof Long) {
            intent.putExtra("extra_data", (Long) data);
            title = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("virus_push_title");
            tag = data + "msg_center";
        } else {
            intent.putExtra("data", (Serializable) data);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The counter is reset before the increment, so it never overflows to a negative value. A
        // new request code on each call keeps every PendingIntent distinct; intents that differ
        // only in extras would otherwise match an earlier PendingIntent and reuse its extras.
        if (requestCode == Integer.MAX_VALUE) {
            requestCode = 0;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode++,
                intent, 0);

        int smallIcon = SkinManager.getCurrentSkin(AppHolder.getContext()).getResId(SkinProxy.R2.drawable, "common_ic_logo");

        Notification notification = NotificationUtils.buildNotification(smallIcon,
                SkinManager.getCurrentSkin(AppHolder.getContext()).getString("app_name"),
                title, pendingIntent);
        // The id 233 is the same for every call, so only the tag varies between these
        // notifications.
        NotificationUtils.notify2(tag,
                233, notification);
    }
}
