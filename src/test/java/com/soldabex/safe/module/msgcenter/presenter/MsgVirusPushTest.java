/*
 * Delivers message-centre pushes as the push receiver gets them and checks that each is stored,
 * posted as a notification and opened on its own page. start resets the two DAO singletons, clears
 * the launching flag and initialises the app; pushAndOpen then broadcasts a body carrying type and
 * list, finds the active notification whose tag contains the given part, and builds the activity
 * named by its content intent. Both tests rely on start running first, so the DAOs work on this
 * test's database.
 */
package com.soldabex.safe.module.msgcenter.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.soldabex.safe.AppRun;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import unnamed.AppHolder;
import unnamed.AppSettings;

/** Message-centre virus pushes (27 scan result, 26 network virus list): stored, notified, and shown when opened. */
@RunWith(RobolectricTestRunner.class)
public class MsgVirusPushTest {

    private Application app;

    @Before
    public void start() throws Exception {
        // The gateway comes first, before the app is initialised.
        AppRun.gateway();
        app = RuntimeEnvironment.getApplication();
        // The message DAOs of earlier tests in this JVM checked their tables in another app's database.
        for (Class<?> holder : new Class<?>[]{unnamed.MessageCenterDaoHolder.class, unnamed.NetVirusDetailDaoHolder.class}) {
            // Each holder's public static INSTANCE is replaced by a new object built through the
            // type's one-byte constructor; setAccessible lets that constructor be called whatever
            // its access.
            java.lang.reflect.Field field = holder.getField("INSTANCE");
            java.lang.reflect.Constructor<?> dao = field.getType().getDeclaredConstructor(byte.class);
            dao.setAccessible(true);
            field.set(null, dao.newInstance((byte) 0));
        }
        // The launching flag is cleared before init, and the run afterwards gives init time to
        // finish before a push arrives.
        AppSettings.clearLaunching();
        AppHolder.instance.init();
        AppRun.run(500);
    }

    /** Pushes as JPush delivers it and opens the activity of the notification with that tag prefix/suffix. */
    private Activity pushAndOpen(int type, JSONArray list, String tagPart) throws Exception {
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        // The title marks the broadcast as a push message; the body nests the list under message,
        // beside the type.
        push.putExtra(JPushInterface.EXTRA_TITLE, "com.soldabex.safe.push_message");
        push.putExtra(JPushInterface.EXTRA_MESSAGE, new JSONObject().put("type", type)
                .put("message", new JSONObject().put("list", list)).toString());
        app.sendBroadcast(push);
        AppRun.run(500);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification whose tag contains the part wins, whether the part is at its
        // start or its end.
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            if (shown.getTag() != null && shown.getTag().contains(tagPart)) {
                assertEquals(233, shown.getId());
                // The saved intent of the content PendingIntent names the page to open; asSubclass
                // throws ClassCastException if that class is not an Activity.
                Intent open = shadowOf(shown.getNotification().contentIntent).getSavedIntent();
                Activity activity = Robolectric.buildActivity(
                        Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
                AppRun.run(300);
                return activity;
            }
        }
        // Reached when no active notification's tag contains the part.
        throw new AssertionError("no notification " + tagPart);
    }

    @Test
    public void scanResultPushOpensItsDetail() throws Exception {
        // Type 27 with one entry; the detail text of that entry must appear on the opened page.
        Activity shown = pushAndOpen(27, new JSONArray().put(new JSONObject().put("date", 1700000000000L)
                .put("detail", "您上报的样本经鉴定为恶意软件")), "virus_result_tag");
        assertTrue(shown instanceof MsgVirusResultActivity);
        assertTrue(AppRun.texts(shown).toString(), AppRun.texts(shown).contains("您上报的样本经鉴定为恶意软件"));
    }

    @Test
    public void netVirusPushListsTheViruses() throws Exception {
        Activity shown = pushAndOpen(26, new JSONArray().put(new JSONObject().put("virusname", "Trojan.SmsPay")
                .put("category", "扣费")), "msg_center");
        assertTrue(shown instanceof MsgNetVirusDetailActivity);
        // The virus list may fill in after the page opens, so the name is polled for up to 5000
        // before the category is checked.
        assertTrue(AppRun.texts(shown).toString(), AppRun.until(() -> AppRun.texts(shown).contains("Trojan.SmsPay"), 5000));
        assertTrue(AppRun.texts(shown).contains("扣费"));
    }
}
