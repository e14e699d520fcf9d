package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soldabex.safe.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The speed test page (home tile intent): ping, download and upload against the local gateway, then the result page. */
@RunWith(RobolectricTestRunner.class)
public class NetworkSpeedFragmentTest {

    @Test
    public void pingDownloadAndUploadRunAgainstTheGatewayAndOpenTheResultPage() throws Exception {
        AppRun.gateway();
        Intent open = new NetSpeedIntentProvider(null).toIntent();
        final Activity host = Robolectric.buildActivity(
                Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        AppRun.run(500);

        AppRun.click(host.findViewById(host.getResources().getIdentifier("net_speed_start_btn", "id", host.getPackageName())));
        assertTrue(AppRun.until(() -> shadowOf(host).peekNextStartedActivity() != null, 90000));

        Intent result = shadowOf(host).getNextStartedActivity();
        assertEquals(SpeedDetailFragment.class, result.getSerializableExtra("main_fragment"));
        Bundle shown = result.getBundleExtra("main_bundle");
        assertTrue(String.valueOf(shown), shown.getString("delay").matches("[0-9]+ms"));
        assertTrue(String.valueOf(shown), shown.getString("download").matches("[0-9.]+[KMG]?B"));
        assertTrue(String.valueOf(shown), shown.getString("upload").matches("[0-9.]+[KMG]?B"));
        assertTrue(shown.getLong("speed") > 0);
    }
}
