/*
 * Checks that one StatisticsType hit ends up as a click count at the gateway. The start time of
 * statistics is moved back two days before the hit. The test then polls the gateway's
 * functionStats rows for a sound_on_off row with a positive count.
 */
package com.soldabex.safe.common.statistics;

import static org.junit.Assert.assertTrue;

import com.soldabex.safe.AppRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import localserver.GatewayServer;
import unnamed.AppHolder;
import unnamed.Preferences;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTypeTest {

    @Test
    public void aHitIsCountedAndUploadedOnceADayHasPassed() throws Exception {
        GatewayServer gateway = AppRun.gateway();
        AppHolder.instance.init();
        // 2 × 86400000 ms = 172800000 ms, so the stored start lies two days back, past the one-day
        // mark the test name relies on.
        new Preferences(AppHolder.getContext(), "statistics_help")
                .putLong("hotpot_start_time", System.currentTimeMillis() - 2 * 86400000L);
        final List<JSONObject> counts = gateway.table("functionStats");

        StatisticsType.SoundOnOff.hit();

        assertTrue(AppRun.until(() -> {
            // Rows are scanned under the gateway's lock because the server thread can add rows
            // while the test reads them.
            synchronized (gateway) {
                for (JSONObject row : counts) {
                    if ("sound_on_off".equals(row.optString("funType")) && row.optInt("clickCount") > 0) {
                        return true;
                    }
                }
                return false;
            }
        }, 10000));
    }
}
