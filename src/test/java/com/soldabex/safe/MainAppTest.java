/*
 * Checks that starting the app registers the device with the local gateway. The gateway is started
 * once before the class, so the start's registration reaches it. The test then waits for the app's
 * registered flag and reads the device row the gateway stored.
 */
package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.GatewayServer;
import unnamed.AppConfig;
import unnamed.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class MainAppTest {

    /** The gateway runs before the process starts, as the real one does. */
    @BeforeClass
    public static void gatewayFirst() throws Exception {
        AppRun.gateway();
    }

    /** The process start registers the device with message 1 {channel, brand, product}; the gateway keeps the
     * device and the app remembers that it is registered. */
    @Test
    public void theStartRegistersTheDevice() throws Exception {
        GatewayServer server = AppRun.gateway();
        assertTrue(AppRun.until(AppSettings::isRegistered, 10000));
        JSONObject device;
        // The gateway's tables are read while holding the server's lock, so the read does not
        // overlap with the server adding rows.
        synchronized (server) {
            device = server.table("devices").get(0);
        }
        assertEquals("360", device.getString("channel"));
        assertEquals(AppConfig.brand, device.getString("brand"));
        assertEquals(AppConfig.product, device.getString("product"));
    }
}
