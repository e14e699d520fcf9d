/*
 * Puts a fraud number with its detail text on the test gateway, starts the app, then fakes a
 * RINGING broadcast from that number. The test expects a SwindleCallDao row for the number with
 * source "02", and an activity start for SwindleCallWarnActivity. The warning page, built from
 * that intent, must show the published detail and finish on its confirm button.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.module.heartconnect.presenter.SwindleCallWarnActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallStateHandlerTest {

    @Test
    public void aRingingFraudNumberIsKeptForTheRecorderAndWarned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The entry is published before AppRun.started runs; its detail text is what the warning
        // page must show.
        AppRun.gateway().publish("fraudNumbers", new JSONObject().put("phone", "17012340000").put("detail", "冒充客服退款的诈骗号码"));
        AppRun.started();
        AppRun.run(200);

        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "17012340000"));
        AppRun.run(100);

        // Polls up to 10 s for the stored row. After that, the next activity the application
        // started must be the warning page.
        assertTrue(AppRun.until(() -> !SwindleCallDao.getInstance().queryByNumberAndSource("17012340000", "02").isEmpty(), 10000));
        Intent warn = shadowOf(app).getNextStartedActivity();
        assertEquals(SwindleCallWarnActivity.class.getName(), warn.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the warning page is
        // built from the recorded intent.
        Activity shown = Robolectric.buildActivity(SwindleCallWarnActivity.class, warn).setup().get();
        assertTrue(AppRun.texts(shown).toString(), AppRun.texts(shown).contains("冒充客服退款的诈骗号码"));
        AppRun.click(AppRun.button(shown.getWindow().getDecorView(), "确定"));
        // isFinishing turns true once the page calls finish, here from its confirm button.
        assertTrue(shown.isFinishing());
    }
}
