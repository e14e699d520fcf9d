package com.soldabex.safe.module.heartconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.home.common.common_page.TabPageActivity;
import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;
import com.soldabex.safe.module.heartconnect.presenter.SubmitHeartConnectActivity;
import com.soldabex.safe.theme.skin.SkinProxy;

import localserver.GatewayServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;
import unnamed.HeartConnectFragment;
import unnamed.HeartPreferences;
import unnamed.JPushMessageReceiver;
import unnamed.ProtectLogManager;
import unnamed.SkinManager;

/**
 * Two phones through the local gateway: this app logged in as "me", the other phone acting on the gateway
 * as "other" (its messages and pushes are what the gateway stores).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp") // tall enough for the whole connection list
public class HeartConnectTest {

    private static int next = 100;
    private GatewayServer server;
    private String me;
    private String other;
    private SkinProxy skin;

    @Before
    public void logInBoth() throws Exception {
        server = AppRun.gateway();
        me = "130123" + (40000 + next++);
        other = "130123" + (40000 + next++);
        for (String phone : new String[]{me, other}) {
            server.publish("users", new JSONObject().put("phone", phone).put("loggedIn", true)
                    .put("lastLogin", System.currentTimeMillis()).put("createDate", System.currentTimeMillis()));
        }
        HeartPreferences.getInstance().setSelfPhone(me);
        HeartPreferences.getInstance().setFirstRegister(true);
        skin = SkinManager.getCurrentSkin(RuntimeEnvironment.getApplication());
        // The location singleton keeps the client of the application it was made with; each test has a new one.
        java.lang.reflect.Field location = unnamed.HeartLocationManager.class.getDeclaredField("instance");
        location.setAccessible(true);
        location.set(null, null);
        // The start after the user accepted the agreement (AgreementAcceptTask): modules and push handlers.
        unnamed.AppHolder.instance.init();
        AppRun.run(500);
    }

    private JSONObject relation(String phone, String followPhone) {
        synchronized (server) {
            for (JSONObject row : server.table("relations")) {
                if (phone.equals(row.optString("phone")) && followPhone.equals(row.optString("followPhone"))) {
                    return row;
                }
            }
        }
        return null;
    }

    private void connect(boolean lookPlace) throws Exception {
        long now = System.currentTimeMillis();
        server.publish("relations", new JSONObject().put("phone", me).put("followPhone", other).put("status", "1")
                .put("followRole", "01").put("connectTime", now).put("lookPlace", false));
        server.publish("relations", new JSONObject().put("phone", other).put("followPhone", me).put("status", "1")
                .put("followRole", "01").put("connectTime", now).put("lookPlace", lookPlace));
    }

    /** The gateway's latest push of that type for the phone, as the JPush broadcast Android hands the app. */
    private void deliverPush(String phone, int type) throws Exception {
        JSONObject payload = null;
        synchronized (server) {
            for (JSONObject row : server.table("pushes")) {
                if (phone.equals(row.optString("phone")) && row.getJSONObject("payload").optInt("type") == type) {
                    payload = row.getJSONObject("payload");
                }
            }
        }
        assertNotNull("push " + type + " for " + phone, payload);
        receive(payload);
    }

    private static void receive(JSONObject payload) throws Exception {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_TITLE, payload.getString("action"));
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, payload.toString());
        new JPushMessageReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
        AppRun.run(500);
    }

    /** The other phone's message to the gateway, as its app would post it. */
    private void otherSends(int uuid, JSONObject item) throws Exception {
        JSONObject envelope = new JSONObject().put("uuid", uuid).put("key", "other-" + other)
                .put("MessageBody", new org.json.JSONArray().put(item));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url()).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(envelope.toString().getBytes("UTF-8"));
        JSONObject reply = new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
        assertEquals(reply.toString(), 200, reply.optInt("code"));
    }

    private Activity heartHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabPageActivity.class);
        intent.putExtra("launchFragment", HeartConnectFragment.class);
        return Robolectric.buildActivity(TabPageActivity.class, intent).setup().get();
    }

    /** Whether the text is on screen once the views had a frame to lay out in (the clock runs on). */
    private static boolean shown(Activity activity, String text) {
        AppRun.run(100);
        return AppRun.shownContaining(activity.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void submittingAPhoneInvitesIt() throws Exception {
        Activity activity = Robolectric.buildActivity(SubmitHeartConnectActivity.class).setup().get();
        ((EditText) activity.findViewById(skin.getId("et_connect_mobile"))).setText(other);
        ((EditText) activity.findViewById(skin.getId("et_user_note"))).setText("老妈");
        ((TextView) activity.findViewById(skin.getId("tv_identify"))).setText("父母");
        AppRun.click(activity.findViewById(skin.getId("bt_submit_connect_data")));

        assertTrue("invited", AppRun.until(() -> relation(me, other) != null, 20000));
        assertEquals("0", relation(me, other).optString("status"));
        assertEquals("01", relation(me, other).optString("followRole"));
        assertEquals("老妈", relation(me, other).optString("followLabel"));
        assertTrue(AppRun.until(activity::isFinishing, 10000));
    }

    @Test
    public void agreeingToAnInvitationConnectsBothPhones() throws Exception {
        otherSends(16, new JSONObject().put("phone", other).put("followPhone", me).put("followRole", "02"));
        deliverPush(me, 1);

        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfirmConnectDialogActivity.class.getName(), started.getComponent().getClassName());
        Activity dialog = Robolectric.buildActivity(ConfirmConnectDialogActivity.class, started).setup().get();
        AppRun.click(dialog.findViewById(skin.getId("bt_agree")));

        assertTrue("agreed", AppRun.until(() -> "1".equals(relation(other, me).optString("status")), 20000));
        assertEquals("1", relation(me, other).optString("status"));
    }

    @Test
    public void agreeingToAWithdrawnInvitationLogsNoConnection() throws Exception {
        otherSends(16, new JSONObject().put("phone", other).put("followPhone", me).put("followRole", "02"));
        deliverPush(me, 1);
        otherSends(40, new JSONObject().put("phone", other).put("followPhone", me)); // the other phone withdraws it

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity dialog = Robolectric.buildActivity(ConfirmConnectDialogActivity.class, started).setup().get();
        AppRun.click(dialog.findViewById(skin.getId("bt_agree")));
        AppRun.until(() -> false, 3000); // the gateway's refusal comes back

        for (ProtectLogEntity log : ProtectLogManager.getInstance().queryLogs(other, 20, 0)) {
            assertFalse(log.content, String.valueOf(log.content).contains("连接成功"));
        }
    }

    @Test
    public void anInvitationWithoutItsRoleOpensNoDialog() throws Exception {
        otherSends(16, new JSONObject().put("phone", other).put("followPhone", me).put("followRole", "02"));
        deliverPush(me, 1);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the first invitation's dialog

        receive(new JSONObject().put("type", 1).put("action", "no-role-" + me)
                .put("message", new JSONObject().put("phone", other).put("followPhone", me)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theHomeListsTheConnections() throws Exception {
        connect(false);
        Activity home = heartHome();

        assertTrue("listed", AppRun.until(() -> shown(home, other), 20000));
    }

    @Test
    public void aLongPressCancelsTheConnection() throws Exception {
        connect(false);
        Activity home = heartHome();
        assertTrue(AppRun.until(() -> shown(home, other), 20000));
        View row = AppRun.shownContaining(home.getWindow().getDecorView(), other);
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        AppRun.run(500);
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppRun.click(AppRun.shownContaining(confirm.getWindow().getDecorView(), skin.getString("common_material_dialog_button_positive")));

        assertTrue("cancelled", AppRun.until(() -> relation(me, other) == null && relation(other, me) == null, 20000));
        assertFalse(shown(home, other));
    }

    @Test
    public void aLocateRequestIsAnsweredWithTheLocationSetInTheRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        connect(true);

        otherSends(30, new JSONObject().put("phone", other).put("targetPhone", me).put("requestType", "3")
                .put("requestTime", System.currentTimeMillis()));
        deliverPush(me, 10);

        assertTrue("located", AppRun.until(() -> {
            synchronized (server) {
                for (JSONObject row : server.table("locations")) {
                    if (me.equals(row.optString("phone")) && other.equals(row.optString("targetPhone"))) {
                        return Math.abs(row.optDouble("latitude") - 39.9087) < 1e-4
                                && Math.abs(row.optDouble("longitude") - 116.3975) < 1e-4;
                    }
                }
            }
            return false;
        }, 20000));
    }
    @Test
    public void theHomeBannerOpensItsPage() throws Exception {
        server.publish("banners", new JSONObject().put("place", "heart").put("type", 1).put("sortNum", "1")
                .put("imageUrl", server.url() + "/banner.png").put("rule", server.url() + "/activity/" + me));
        Activity home = heartHome();
        assertTrue("banner shown", AppRun.until(() -> {
            View banner = home.getWindow().getDecorView().findViewById(skin.getId("view_banner"));
            android.support.v4.view.ViewPager shown = banner == null ? null
                    : com.soldabex.safe.component.banner.BannerView.getViewPager((com.soldabex.safe.component.banner.BannerView) banner);
            return shown != null && shown.getChildCount() > 0 && ((unnamed.BannerPagerAdapter) shown.getAdapter()).items.size() == 1
                    && (server.url() + "/activity/" + me).equals(((unnamed.BannerPagerAdapter) shown.getAdapter()).items.get(0).clickUrl);
        }, 20000));
        android.support.v4.view.ViewPager pager = com.soldabex.safe.component.banner.BannerView.getViewPager(
                (com.soldabex.safe.component.banner.BannerView) home.getWindow().getDecorView().findViewById(skin.getId("view_banner")));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppRun.click(pager.getChildAt(0));

        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(com.soldabex.safe.home.common.common_page.CommonLoadUrlActivity.class.getName(),
                page.getComponent().getClassName());
        assertEquals(server.url() + "/activity/" + me, page.getStringExtra("system_url"));
    }
}
