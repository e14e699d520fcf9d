/*
 * Feeds one GPS fix with an address to HeartLocationListener and polls the local gateway until the
 * user row for the own phone holds that address as its location.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import com.baidu.location.BDLocation;
import com.soldabex.safe.AppRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationReportTaskTest {

    @Test
    public void aFixWithAnAddressIsReportedAsTheOwnLocation() throws Exception {
        localserver.GatewayServer server = AppRun.gateway();
        // The own phone is set before the app starts, because the report is filed under that
        // phone's user row.
        HeartPreferences.getInstance().setSelfPhone("13600136000");
        AppRun.started();
        AppRun.run(200);
        BDLocation fix = new BDLocation();
        fix.setAddrStr("上海市黄浦区中山东一路");
        fix.setLatitude(31.2400);
        fix.setLongitude(121.4900);
        fix.setLocType(BDLocation.TypeGpsLocation);

        // The location client hands each fix to HeartLocationListener, which posts it as report_safe_get_loc
        new HeartLocationListener().onReceiveLocation(fix);

        // The report is sent asynchronously, so the users row is polled for up to 10 s until its
        // locate field holds the address.
        assertTrue(AppRun.until(() -> {
            JSONObject user = AppRun.row(server, "users", "13600136000");
            return user != null && "上海市黄浦区中山东一路".equals(user.optString("locate"));
        }, 10000));
    }
}
