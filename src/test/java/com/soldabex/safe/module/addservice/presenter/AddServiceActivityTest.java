/*
 * Follows an add-on service from the gateway to the SMS composer. An offer for one phone number is
 * published on the gateway, the same number is stored as the user's own, and AddServiceActivity
 * must list it. The test opens the offer's detail screen, taps open and confirms the dialog. It
 * then checks the composer Intent and the recorded subscription time. press and find locate dialog
 * buttons by their text.
 */
package com.soldabex.safe.module.addservice.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.soldabex.safe.AppRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.HeartPreferences;

/** Add-on services: the offers the gateway lists for the user's phone, one opened, ordered by SMS with its buy code. */
@RunWith(RobolectricTestRunner.class)
public class AddServiceActivityTest {

    @Test
    public void anOfferFromTheGatewayOpensTheSmsComposerWithItsBuyCode() throws Exception {
        // The offer's phone matches setSelfPhone below; platformUrl and buyCode become the
        // composer's recipient and body that are checked at the end.
        AppRun.gateway().publish("services", new JSONObject().put("phone", "13900139000").put("name", "来电提醒")
                .put("packageName", "ldtx").put("imgUrl", "").put("price", "2").put("buyType", "sms").put("buyCode", "KTLDTX")
                .put("platformUrl", "10001").put("provinceName", "江苏").put("city", "南京").put("descrition", "漏接来电短信提醒")
                .put("type", "dx"));
        HeartPreferences.getInstance().setSelfPhone("13900139000");
        final AddServiceActivity list = Robolectric.buildActivity(AddServiceActivity.class).setup().get();
        // Waits up to 10 s for the list to hold two display items; the row at index 1 is the one
        // opened below.
        assertTrue(AppRun.until(() -> list.displayItems.size() == 2, 10000));

        ListView listView = (ListView) list.findViewById(id(list, "ori_traffic"));
        // The row is made through the adapter directly rather than taken from the ListView's
        // children, so no layout pass is needed.
        View row = list.adapter.getView(1, null, listView);
        AppRun.click(row.findViewById(id(list, "btn_common_open")));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(ServiceDetailActivity.class, next).setup().get();
        AppRun.run(500);
        assertTrue(AppRun.texts(detail).contains("来电提醒"));

        AppRun.click(detail.findViewById(id(detail, "btn_detail_open")));
        AppRun.run(500);
        // Confirming the dialog is what sends the composer Intent, which is then read from the
        // application's shadow.
        press("确定");

        Intent composer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("smsto:10001", composer.getDataString());
        assertEquals("KTLDTX", composer.getStringExtra("sms_body"));
        // The subscription time keyed by the platform number must be positive, showing that the
        // order was recorded.
        assertTrue(HeartPreferences.getInstance().getSubTime("10001") > 0);
    }

    /**
     * Resolves a view id by name in the activity's package; a missing name gives 0.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static void press(String text) {
        // The latest dialog must exist, or the next line fails with a NullPointerException; after
        // the click, 500 ms of pending work runs.
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppRun.click(find(dialog.getWindow().getDecorView(), text));
        AppRun.run(500);
    }

    /**
     * Depth-first search of the view tree in child-index order, returning the first Button whose
     * text equals the argument exactly.
     */
    private static Button find(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when no Button under view matches.
        return null;
    }
}
