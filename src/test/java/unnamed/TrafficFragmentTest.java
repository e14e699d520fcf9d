/*
 * Tests the traffic page's monthly-limit dialog and its calibration by SMS. Each test starts from
 * openPage, which initialises the app, dispatches module traffic and builds the started activity
 * into page. view looks up views of that page by id name, while edit and press act on whichever
 * dialog is latest. TrafficConfig keeps its values across tests, so a test that needs a known
 * limit either sets it first or reads it before acting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.common.phone.sms.SmsEntity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** The traffic manager page opened through module "traffic": the monthly limit and the package query by SMS. */
@RunWith(RobolectricTestRunner.class)
public class TrafficFragmentTest {

    /**
     * The traffic screen built in openPage; all view lookups by name go through it.
     */
    private Activity page;

    @Before
    public void openPage() throws Exception {
        AppRun.gateway();
        // Sending the query SMS, reading the phone state and receiving the reply each need a
        // permission, so all three are granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppInitializer.initialize(home);
        AppRun.run(500);
        // The dispatch starts the traffic activity from home; its recorded intent is built next,
        // so the page gets the same extras.
        ModuleRegistryHolder.getRegistry().dispatch(home, "traffic", 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        page = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        AppRun.run(1000);
    }

    private View view(String name) {
        return page.findViewById(page.getResources().getIdentifier(name, "id", page.getPackageName()));
    }

    /** Presses the button of the latest dialog that shows this text. */
    private static void press(String text) {
        // Only the latest dialog is searched, so when a click opens a new dialog, the next press
        // acts on that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button button = find(dialog.getWindow().getDecorView(), text);
        AppRun.click(button);
        AppRun.run(500);
    }

    /**
     * Depth-first search for a Button whose text equals the given text exactly; returns the first
     * match in child order, or null when there is none.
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
        return null;
    }

    private static EditText edit(String name) {
        // The id is looked up in the latest dialog rather than in page, because the input fields
        // live in the dialog.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        return (EditText) root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
    }

    @Test
    public void theMonthlyLimitEnteredInMegabytesIsStoredInBytesAndShownAsRest() {
        AppRun.click(view("btn_traffic_change_suit"));
        AppRun.run(500);
        edit("traffic_et_plan").setText("1.5");
        press("确定");

        // The megabytes are stored as bytes, 1.5 × 1024 × 1024 = 1572864, and the page shows the
        // value back as 1.5 MB remaining.
        assertEquals(1572864L, TrafficConfig.getPackageSum());
        assertEquals("1.5", ((TextView) view("tv_traffic_rest_amount_value")).getText().toString());
        assertEquals("MB", ((TextView) view("tv_traffic_rest_amount_unit")).getText().toString());
    }

    @Test
    public void aLoneDotAsTheMonthlyLimitKeepsTheDialogOpenWithAHint() {
        // Read before the attempt, so the final check doesn't depend on what earlier tests left.
        long limit = TrafficConfig.getPackageSum();
        AppRun.click(view("btn_traffic_change_suit"));
        AppRun.run(500);
        // A lone dot is not a number: the dialog must stay open, a toast asks for the limit, and
        // the stored limit stays unchanged.
        edit("traffic_et_plan").setText(".");
        press("确定");

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请输入套餐限额", ShadowToast.getTextOfLatestToast());
        assertEquals(limit, TrafficConfig.getPackageSum());
    }

    @Test
    public void calibratingSendsTheQuerySmsAndTheOperatorReplyBecomesTheMonthlyLimit() throws Exception {
        TrafficConfig.setPackageSum(0); // the config object outlives a test; a first calibration starts from no limit
        // Publishes the query rule: numbers with prefix 138 send the text CXLL to the scanNumber.
        AppRun.gateway().publish("trafficQuery", new JSONObject().put("prefix", "138").put("scanNumber", "10086")
                .put("scanSMS", "CXLL"));
        AppRun.click(view("btn_traffic_verify"));
        AppRun.run(500);
        // This number starts with 138, so it matches the published prefix.
        edit("traffic_et_phone_num").setText("13800138000");
        press("确定");
        press("确定");
        // The send happens asynchronously, so the shadow's last sent message is polled for up to
        // 10 s before its address and text are checked.
        final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        assertTrue(AppRun.until(() -> sms.getLastSentTextMessageParams() != null, 10000));
        assertEquals("10086", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("CXLL", sms.getLastSentTextMessageParams().getText());

        SmsEntity reply = new SmsEntity();
        reply.address = "10086";
        reply.body = "您本月套餐总流量1024MB，已用200MB，剩余824MB。";
        // The operator's reply is posted as the SMS-received event on the event bus, with the
        // SmsEntity as its only argument, rather than sent as a broadcast.
        EventBusHolder.getInstance().post(new Event("event_name_sms_receiver", new Object[]{reply}));

        assertTrue(AppRun.until(() -> TrafficConfig.getPackageSum() > 0, 10000));
        // The reply's 1024MB total becomes 1024 × 1024 × 1024 = 1073741824 bytes, and after a
        // short wait the page shows the 824 remaining.
        assertEquals(1024L * 1024 * 1024, TrafficConfig.getPackageSum());
        AppRun.run(500);
        assertEquals("824", ((TextView) view("tv_traffic_rest_amount_value")).getText().toString());
    }
}
