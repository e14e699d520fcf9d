/*
 * Drives the heart-connect home tab from a cold start through login and checks where the login
 * sends the user next. The test opens TabPageActivity on HeartConnectFragment, taps the preset
 * member's row into InitDateActivity, taps its init view into HeartUserRegisterActivity, then
 * enters the phone and the code the gateway stored for it. The order matters: each step reads the
 * activity the previous one started, and the code can only be read once the send-code tap has put
 * a row for this phone in the gateway's codes table.
 */
package com.soldabex.safe.module.heartconnect.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.home.common.common_page.TabPageActivity;
import com.soldabex.safe.module.userauth.presenter.HeartUserRegisterActivity;
import com.soldabex.safe.theme.skin.SkinProxy;

import localserver.GatewayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppHolder;
import unnamed.HeartConnectFragment;
import unnamed.SkinManager;

/** A preset member of the heart home, tapped before login: the login leads on to the invitation of that member. */
@RunWith(RobolectricTestRunner.class)
public class InitDateActivityTest {

    @Test
    public void afterTheLoginThePresetMembersInvitationOpens() throws Exception {
        // The gateway is taken up front because the code lookup later reads its codes table.
        GatewayServer server = AppRun.gateway();
        String phone = "13012350011";
        AppHolder.instance.init();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabPageActivity.class);
        // A Class is Serializable, so the tab page receives the fragment to launch as a
        // serializable extra.
        intent.putExtra("launchFragment", HeartConnectFragment.class);
        Activity home = Robolectric.buildActivity(TabPageActivity.class, intent).setup().get();
        AppRun.run(1000);
        // View ids on all three pages are looked up by name through the home activity's current
        // skin, not through R.
        SkinProxy ids = SkinManager.getCurrentSkin(home);
        // The text view itself need not be clickable, so the loop climbs parents until it reaches
        // the one with the click listener.
        View row = AppRun.withText(home.getWindow().getDecorView(), "爸爸");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        AppRun.click(row);
        Activity initDate = AppRun.follow(home);
        assertEquals(InitDateActivity.class, initDate.getClass());

        AppRun.click(initDate.findViewById(ids.getId("iv_init_view")));
        Activity login = AppRun.follow(initDate);
        assertEquals(HeartUserRegisterActivity.class, login.getClass());
        ((EditText) login.findViewById(ids.getId("et_login_phone"))).setText(phone);
        AppRun.click(login.findViewById(ids.getId("btn_send_code")));
        // The code exists only after the send-code request reached the gateway, so the test polls
        // for the row, with a limit of 20000, before reading it.
        assertTrue("code asked", AppRun.until(() -> AppRun.row(server, "codes", phone) != null, 20000));
        ((EditText) login.findViewById(ids.getId("et_login_code"))).setText(AppRun.row(server, "codes", phone).optString("code"));
        AppRun.click(login.findViewById(ids.getId("btn_login")));
        // A finishing login page marks a successful login; only then is its next started activity
        // read.
        assertTrue("logged in", AppRun.until(login::isFinishing, 20000));

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SubmitHeartConnectActivity.class.getName(), next.getComponent().getClassName());
        // The chosen member travels as a bundle under target_data, and its nick and tag must still
        // name the preset member.
        Bundle data = next.getBundleExtra("target_data");
        assertEquals("爸爸", data.getString("userNick"));
        assertEquals("init_member_father", data.getString("initDataTag"));
    }
}
