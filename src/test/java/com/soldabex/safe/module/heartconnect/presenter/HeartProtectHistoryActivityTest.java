package com.soldabex.safe.module.heartconnect.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.soldabex.safe.AppRun;
import com.soldabex.safe.home.common.common_page.TabPageActivity;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectType;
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
import org.robolectric.shadows.ShadowToast;

import unnamed.HeartConnectFragment;
import unnamed.HeartPreferences;
import unnamed.ProtectLogManager;
import unnamed.SkinManager;

/** One connected phone's history, opened from the heart home's row: its logs page by page, its settings, the address map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp") // tall enough for a whole page of logs
public class HeartProtectHistoryActivityTest {

    private static int next = 1;
    private GatewayServer server;
    private String me;
    private String other;
    private SkinProxy skin;

    @Before
    public void connected() throws Exception {
        server = AppRun.gateway();
        me = "130124" + (10000 + next++);
        other = "130124" + (20000 + next++);
        long now = System.currentTimeMillis();
        for (String phone : new String[]{me, other}) {
            server.publish("users", new JSONObject().put("phone", phone).put("loggedIn", true).put("lastLogin", now));
        }
        server.publish("relations", new JSONObject().put("phone", me).put("followPhone", other).put("status", "1")
                .put("followRole", "02").put("connectTime", now - 3 * 86400000L).put("networkController", true));
        server.publish("relations", new JSONObject().put("phone", other).put("followPhone", me).put("status", "1")
                .put("followRole", "02").put("connectTime", now - 3 * 86400000L));
        HeartPreferences.getInstance().setSelfPhone(me);
        HeartPreferences.getInstance().setFirstRegister(true);
        skin = SkinManager.getCurrentSkin(RuntimeEnvironment.getApplication());
        unnamed.AppHolder.instance.init();
        AppRun.run(500);
    }

    private void log(ProtectType type, String content, long date) {
        ProtectLogEntity log = new ProtectLogEntity();
        log.protectType = type;
        log.operatorType = 2;
        log.connect_number = other;
        log.content = content;
        log.date = date;
        if (type == ProtectType.SAFEADDRESS) {
            log.address = content;
            log.loaction_lat = 23.1066;
            log.loaction_log = 113.3245;
        }
        ProtectLogManager.getInstance().saveLog(log);
    }

    /** The heart home as the app opens it, then a tap on the connected phone's row. */
    private Activity history() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabPageActivity.class);
        intent.putExtra("launchFragment", HeartConnectFragment.class);
        Activity home = Robolectric.buildActivity(TabPageActivity.class, intent).setup().get();
        assertTrue("listed", AppRun.until(() -> { AppRun.run(100); return AppRun.shownContaining(home.getWindow().getDecorView(), other) != null; }, 20000));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        View row = AppRun.shownContaining(home.getWindow().getDecorView(), other);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        AppRun.click(row);
        Activity history = AppRun.follow(home);
        assertEquals(HeartProtectHistoryActivity.class, history.getClass());
        return history;
    }

    private static boolean shown(Activity activity, String text) {
        AppRun.run(100);
        return AppRun.texts(activity).contains(text);
    }

    @Test
    public void theLogsComeFivePerPageAndThePlanOpens() throws Exception {
        long day = System.currentTimeMillis() - 3600000L;
        for (int i = 1; i <= 7; i++) {
            log(ProtectType.SUBMITLOG, "记录" + i, day + i * 60000L);
        }
        Activity history = history();
        assertTrue("first page", AppRun.until(() -> shown(history, "记录7"), 20000));
        assertEquals("[记录3, 记录4, 记录5, 记录6, 记录7]", contents(history).toString());

        HeartProtectHistoryActivity.getDelegateForResume((HeartProtectHistoryActivity) history).onRefresh(); // the pull down
        assertTrue("second page", AppRun.until(() -> { AppRun.run(100); return contents(history).size() == 7; }, 20000));
        assertEquals("[记录1, 记录2, 记录3, 记录4, 记录5, 记录6, 记录7]", contents(history).toString());

        AppRun.click(history.findViewById(skin.getId("tv_set_net")));
        Intent plan = shadowOf(history).getNextStartedActivity();
        assertEquals(PlanInternetActivity.class.getName(), plan.getComponent().getClassName());
    }

    /** The connection's settings, opened by the history's toolbar gear. */
    private ConnectSettingActivity settings(Activity history) {
        ViewGroup toolbar = history.findViewById(skin.getId("toolbar_protect_history"));
        View gear = toolbar.getChildAt(toolbar.getChildCount() - 1);
        assertEquals(View.VISIBLE, gear.getVisibility());
        AppRun.click(gear);
        Activity settings = AppRun.follow(history);
        assertEquals(ConnectSettingActivity.class, settings.getClass());
        return (ConnectSettingActivity) settings;
    }

    @Test
    public void grantingARightInTheSettingsAsksTheGateway() throws Exception {
        Activity settings = settings(history());
        AppRun.run(1000);

        AppRun.click(settings.findViewById(skin.getId("cb_watch_location_setting")));
        Dialog confirm = ShadowDialog.getLatestDialog();
        View ok = AppRun.shownContaining(confirm.getWindow().getDecorView(), "确认");
        while (!((TextView) ok).getText().toString().equals("确认")) {
            ((TextView) ok).setText(""); // skip the message that mentions it
            ok = AppRun.shownContaining(confirm.getWindow().getDecorView(), "确认");
        }
        AppRun.click(ok);

        assertTrue("asked", AppRun.until(() -> push(other, 18) != null, 20000));
        JSONObject asked = push(other, 18).getJSONObject("payload").getJSONObject("message");
        assertEquals("lookPlace", asked.getString("type"));
        assertTrue(asked.getBoolean("lookPlace"));
        assertEquals(other, asked.getString("phone"));
        assertEquals(me, asked.getString("followPhone"));
    }

    @Test
    public void theSettingsOpenedAgainForAnotherPersonBindThatPerson() throws Exception {
        ConnectSettingActivity settings = settings(history());
        HeartEntity another = new HeartEntity();
        another.setNumber(me);
        another.setFollowPhone("13012359999");
        settings.onNewIntent(new Intent(settings, ConnectSettingActivity.class).putExtra("connectPerson", another));
        assertEquals("13012359999", settings.connectPerson.getFollowPhone());
    }

    @Test
    public void theAddressMapFindsAPlaceInTheLogsCity() throws Exception {
        log(ProtectType.SAFEADDRESS, "广东省广州市海珠区阅江西路222号", System.currentTimeMillis() - 60000L);
        Activity history = history();
        assertTrue("map row", AppRun.until(() -> find(history.getWindow().getDecorView(), MapView.class) != null, 20000));
        MapView map = find(history.getWindow().getDecorView(), MapView.class);
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        Activity address = AppRun.follow(history);
        assertEquals(SearchAddressMainActivity.class, address.getClass());
        assertEquals("广州", ((TextView) address.findViewById(skin.getId("tv_city"))).getText().toString());

        AppRun.click(address.findViewById(skin.getId("et_search")));
        Intent searchIntent = shadowOf(address).getNextStartedActivityForResult().intent;
        assertEquals("广州", searchIntent.getStringExtra("city"));
        Activity search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
        ((TextView) search.findViewById(skin.getId("et_search"))).setText("南站");
        android.widget.ListView list = search.findViewById(skin.getId("listview"));
        assertTrue("found", AppRun.until(() -> { AppRun.run(100); return list.getCount() == 1; }, 20000));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue("picked", AppRun.until(search::isFinishing, 20000));
        assertEquals(1, shadowOf(search).getResultCode());
        Intent picked = shadowOf(search).getResultIntent();
        assertEquals(22.9888, Double.parseDouble(picked.getStringExtra("latitude")), 1e-4);
        assertEquals(113.2691, Double.parseDouble(picked.getStringExtra("longitude")), 1e-4);
    }

    @Test
    public void downloadingACallRecordingTheGatewayDoesNotHaveSaysItFailed() throws Exception {
        ProtectLogEntity call = new ProtectLogEntity(); // as the fraud-call push (3) from the other phone writes it
        call.protectType = ProtectType.SWINDLECALL;
        call.operatorType = 1;
        call.connect_number = other;
        call.swindle_number = "17012345678";
        call.call_time = 65;
        call.create_time = System.currentTimeMillis() - 120000L;
        call.date = System.currentTimeMillis() - 60000L;
        ProtectLogManager.getInstance().saveLog(call);
        Activity history = history();
        assertTrue("call row", AppRun.until(() -> { AppRun.run(100); return AppRun.shownContaining(history.getWindow().getDecorView(), "17012345678") != null; }, 20000));
        View row = AppRun.shownContaining(history.getWindow().getDecorView(), "17012345678");
        while (row.findViewById(skin.getId("btn_audio_volume")) == null) {
            row = (View) row.getParent();
        }
        View download = row.findViewById(skin.getId("btn_audio_volume"));
        AppRun.click(download);

        assertTrue("told", AppRun.until(() -> "录音下载失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(download.isClickable());
    }

    /** The log rows the history lists, in list order (date headers left out). */
    private static java.util.List<String> contents(Activity history) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (ProtectLogEntity row : HeartProtectHistoryActivity.getDelegateForResume((HeartProtectHistoryActivity) history).logs) {
            if (!row.isHeader) {
                out.add(row.content);
            }
        }
        return out;
    }

    private JSONObject push(String phone, int type) {
        synchronized (server) {
            for (JSONObject row : server.table("pushes")) {
                if (phone.equals(row.optString("phone")) && row.optJSONObject("payload").optInt("type") == type) {
                    return row;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
