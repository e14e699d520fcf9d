/*
 * Checks that the net-control plan page sends a one-slot block plan for a followed phone and shows
 * that plan when reopened. The JSONObject published to the gateway as a relation is the shared
 * state: applying the plan writes dateArray, cycle and isNetworkController into that same object,
 * and the second open reads it back. open waits until the followed phone is on screen, so every
 * step acts on a loaded page.
 */
package com.soldabex.safe.module.heartconnect.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActionSheet;

/**
 * Net control for a followed phone: the plan page turns the block-net switch on with one three-hour slot, sends
 * the plan (message 27), and a later visit shows the plan the gateway now holds (message 34).
 */
@RunWith(RobolectricTestRunner.class)
public class PlanInternetActivityTest {

    /**
     * Builds the page with the HeartEntity as its connectPerson extra and returns only once
     * tv_follow_phone has text; the assertion fails if that takes longer than 10000.
     */
    private static Activity open(HeartEntity person) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanInternetActivity.class).putExtra("connectPerson", person);
        final Activity page = Robolectric.buildActivity(PlanInternetActivity.class, intent).setup().get();
        assertTrue(AppRun.until(() -> ((TextView) view(page, "tv_follow_phone")).getText().length() > 0, 10000));
        return page;
    }

    /**
     * Resolves ids by resource name in the page's own package, so the test needs no R class.
     */
    private static <T extends View> T view(Activity page, String name) {
        return page.findViewById(page.getResources().getIdentifier(name, "id", page.getPackageName()));
    }

    @Test
    public void theBlockNetPlanIsSentAndShownOnTheNextVisit() throws Exception {
        // Phone, follow phone and status match the HeartEntity built below, so the page's request
        // finds this relation.
        final JSONObject relation = new JSONObject().put("phone", "13400134000").put("followPhone", "13400134001")
                .put("status", "1").put("networkController", true);
        AppRun.gateway().publish("relations", relation);
        HeartEntity person = new HeartEntity();
        person.setNumber("13400134000");
        person.setFollowPhone("13400134001");
        person.setStatus("1");
        Activity page = open(person);

        // The block switch is turned on first; the time field then opens the action sheet, whose
        // item 1 gives the 09:00-12:00 slot asserted below.
        AppRun.click(view(page, "cb_forbidden_net_setting"));
        AppRun.click(view(page, "tv_time_select"));
        ActionSheet.popup.performItemClick(1);
        // Lets the sheet's choice reach the label before it is read.
        AppRun.run(300);
        String slot = ((TextView) view(page, "tv_time_select")).getText().toString();
        assertEquals("09:00-12:00", slot);
        AppRun.click(view(page, "bt_apply"));

        // The gateway adds dateArray to this object once the plan arrives; reading it under the
        // object's lock pairs with any writer that locks the same object.
        assertTrue(AppRun.until(() -> {
            synchronized (relation) {
                return relation.has("dateArray");
            }
        }, 10000));
        assertTrue(relation.getBoolean("isNetworkController"));
        assertEquals(1, relation.getInt("cycle"));
        JSONArray slots = relation.getJSONArray("dateArray");
        assertEquals(1, slots.length());
        // 3 × 3600 × 1000 = 10,800,000 ms, the three hours from 09:00 to 12:00.
        assertEquals(3 * 3600 * 1000L, slots.getJSONObject(0).getLong("endDate") - slots.getJSONObject(0).getLong("startDate"));
        assertTrue(AppRun.until(() -> "上网计划已保存".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After saving, the page shows its toast and finishes itself.
        assertTrue(page.isFinishing());

        // A fresh page must show the saved slot and the visible forbidden layout, both read back
        // from the gateway's relation.
        Activity again = open(person);
        assertEquals(slot, ((TextView) view(again, "tv_time_select")).getText().toString());
        assertEquals(View.VISIBLE, view(again, "layout_forbidden").getVisibility());
    }
}
