/*
 * Exercises the push path through the local gateway. The app is initialised with a self phone, its
 * account and a mutual relation with a second phone are published, and pushes are queued for the
 * app's push handlers to poll. withText finds dialog and view text by a depth-first search, and
 * pushed() reads the gateway's push log to see whether a push was acknowledged or sent with given
 * message fields. The single test runs its steps in order, because each later push relies on the
 * account, relations and notification state that the earlier steps left behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.soldabex.safe.AppRun;
import com.soldabex.safe.module.heartconnect.presenter.ConnectSettingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;
import localserver.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class PushServiceImplTest {

    /**
     * Searches depth first from view, testing each view before its children, so the first match in
     * tree order wins. With whole set the text must be equal; otherwise containment is enough.
     * Groups that are not TextViews are only descended into, and the method returns null when
     * nothing matches.
     */
    private static TextView withText(View view, String text, boolean whole) {
        String shown = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (shown != null && (whole ? shown.equals(text) : shown.contains(text))) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text, whole);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns true when the push log holds a row for phone whose payload has the given type and
     * whose key field equals value. The key acked is read from the log row itself; any other key
     * is read from the payload's message object. Both sides are compared as strings, so a boolean
     * true matches "true" and an absent field reads as "null". For example, pushed(server, other,
     * 19, "status", "1") looks for a type 19 push to the other phone whose message has status 1.
     */
    private static boolean pushed(GatewayServer server, String phone, int type, String key, String value) {
        synchronized (server) {
            for (JSONObject row : server.table("pushes")) {
                JSONObject payload = row.optJSONObject("payload");
                if (phone.equals(row.optString("phone")) && payload.optInt("type") == type
                        && value.equals(String.valueOf(key.equals("acked") ? row.opt(key) : payload.optJSONObject("message").opt(key)))) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * A permission request queued on the gateway for this install's JPush id is polled, asked in a dialog, answered
     * (message 29) and acknowledged (message 22); the answer queued for its Getui id shows the feedback notification,
     * which goes away once its page is opened; a new-version push (23) is announced. One test, as the push stand-ins
     * poll once per process, for the application of its first test.
     */
    @Test
    public void queuedPermissionPushesArePolledAnsweredAndShown() throws Exception {
        final GatewayServer server = AppRun.gateway();
        Application app = RuntimeEnvironment.getApplication();
        final String me = "13012350001";
        final String other = "13012350002";
        HeartPreferences.getInstance().setSelfPhone(me);
        HeartPreferences.getInstance().setFirstRegister(true);
        AppHolder.instance.init(); // modules (push handlers) and the push SDKs
        AppRun.run(500);
        // The key is taken from the app's own request JSON, so the published user record matches
        // what this install sends.
        String key = new JSONObject(RequestJsonBuilder.buildRequestJson(new ChannelInfoRequest())).getString("key");
        JSONObject user = new JSONObject().put("phone", me).put("loggedIn", true).put("key", key)
                .put("registrationID", JPushInterface.getRegistrationID(app));
        server.publish("users", user);
        server.publish("users", new JSONObject().put("phone", other).put("loggedIn", true));
        // Both directions are published with status 1, so each phone already follows the other
        // when the permission push arrives.
        for (String[] pair : new String[][]{{me, other}, {other, me}}) {
            server.publish("relations", new JSONObject().put("phone", pair[0]).put("followPhone", pair[1]).put("status", "1"));
        }

        // A type 18 push in which the other phone asks for lookPlace; the app must show a question
        // dialog for it.
        server.pushToPhone(me, 18, new JSONObject().put("phone", other).put("followPhone", me).put("operation", 1)
                .put("type", "lookPlace").put("lookPlace", true).put("typeValue", true).put("notification", "").put("oldOrNew", false));

        assertTrue(AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(withText(ask.getWindow().getDecorView(), "正在申请查看我的位置的权限，是否允许？", false));
        // The gateway must see the push acknowledged once it is polled, before the dialog is
        // answered.
        assertTrue(AppRun.until(() -> pushed(server, me, 18, "acked", "true"), 10000));
        AppRun.click(withText(ask.getWindow().getDecorView(), "允许", true));
        // Allowing must send a type 19 answer with status 1 to the asking phone.
        assertTrue(AppRun.until(() -> pushed(server, other, 19, "status", "1"), 10000));
        assertTrue(AppRun.row(server, "relations", other).optBoolean("lookPlace")); // the asker may now see this phone

        // the Getui channel: the answer to this phone's own request
        user.put("registrationID", "").put("geTuiID", PushManager.getInstance().getClientid(app));
        server.pushToPhone(me, 19, new JSONObject().put("phone", other).put("followPhone", me).put("operation", 1)
                .put("type", "lookPlace").put("lookPlace", true).put("typeValue", true).put("status", "1"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The feedback notification is posted under tag heart_permission_feedback with id 155;
        // every later lookup finds it by this pair.
        assertTrue(AppRun.until(() -> shadowOf(manager).getNotification("heart_permission_feedback", 155) != null, 10000));
        Notification shown = shadowOf(manager).getNotification("heart_permission_feedback", 155);
        assertTrue(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)),
                String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)).endsWith("同意您\"查看TA的位置\"权限申请！"));
        assertTrue(AppRun.until(() -> pushed(server, me, 19, "acked", "true"), 10000));

        // the new-version notification leads to the message center
        server.pushToPhone(me, 23, new JSONObject().put("versionCode", 57).put("descrition", "更快的扫描"));
        assertTrue(AppRun.until(() -> shadowOf(manager).getNotification("soft_update_tag", 121) != null, 10000));
        assertEquals("更快的扫描", AppSettings.getVersionDescription());
        // The update notification's tap intent must name MessageCenterFragment as the fragment to
        // host.
        assertEquals(MessageCenterFragment.class, shadowOf(shadowOf(manager).getNotification("soft_update_tag", 121).contentIntent)
                .getSavedIntent().getSerializableExtra("main_fragment"));

        // a tap opens the connection's settings, which take the notification away
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ConnectSettingActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(ConnectSettingActivity.class, open).setup();
        // Opening the settings page must cancel the feedback notification; the update notification
        // is not checked here.
        assertTrue(AppRun.until(() -> shadowOf(manager).getNotification("heart_permission_feedback", 155) == null, 5000));
    }
}
