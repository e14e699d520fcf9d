/*
 * Checks that a URL the local server lists as bad is shown together with its threat type. The bad
 * URL is published before the app's start-up. The fragment is added to a bare FragmentActivity
 * with commitNow, so its view exists at once. After the input is submitted, the result text is
 * polled.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.soldabex.safe.AppRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** URL check page: a typed URL goes to the server's check (message 56) and its verdict is shown. */
@RunWith(RobolectricTestRunner.class)
public class UrlScanFragmentTest {

    @Test
    public void aUrlTheServerKnowsAsBadIsShownWithItsThreatType() throws Exception {
        // desprition is the key as published; the shown result uses only threatType and url.
        AppRun.gateway().publish("badUrls", new JSONObject().put("url", "http://phish.example.com/login")
                .put("threatType", "钓鱼网站").put("desprition", "仿冒银行登录页"));
        AppSettings.clearLaunching();
        AppHolder.instance.init();
        AppRun.run(500);
        // Nothing in the app starts the page's host (CellularManagerFragment4), so the page is hosted directly.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlScanFragment page = new UrlScanFragment();
        // commitNow attaches synchronously, so getView is non-null on the lines that follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AppRun.run(500);
        int input = host.getResources().getIdentifier("et_input_url", "id", host.getPackageName());
        int submit = host.getResources().getIdentifier("btn_urlscan_submit", "id", host.getPackageName());
        int result = host.getResources().getIdentifier("tv_scan_result", "id", host.getPackageName());
        ((EditText) page.getView().findViewById(input)).setText("http://phish.example.com/login");
        AppRun.click(page.getView().findViewById(submit));
        final TextView shown = page.getView().findViewById(result);
        assertTrue("shown: " + shown.getText(), AppRun.until(
                () -> shown.getText().toString().equals("钓鱼网站:http://phish.example.com/login"), 20000));
    }
}
