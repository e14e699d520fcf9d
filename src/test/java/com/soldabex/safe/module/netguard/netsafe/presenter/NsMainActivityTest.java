/*
 * Runs the net-safe scan from the home tile and checks the result screen it ends in. scanFromHome
 * posts the home_click event with the tile's id, takes the NsMainActivity intent the app started,
 * builds that activity and polls until it starts NsResultActivity, returning that intent. The
 * bookmark test first publishes one flagged URL to the gateway and registers a browser provider
 * holding a different bookmark, so the scan must ask the gateway about that bookmark and still
 * report safe.
 */
package com.soldabex.safe.module.netguard.netsafe.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.lt.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import unnamed.Event;
import unnamed.EventBusHolder;

/** Net-safe scan: the home click opens it, and the bookmark / Wi-Fi / app checks end in the result screen. */
@RunWith(RobolectricTestRunner.class)
public class NsMainActivityTest {

    /** The home click on the net-safe tile, then the scan until it opens its result screen; returns that intent. */
    private static Intent scanFromHome() throws Exception {
        AppRun.gateway();
        // As after the user accepts the agreement: the start-up registers the modules (once per JVM).
        AppRun.started();
        // The two runs give start-up time to register the modules before the click event is
        // posted.
        AppRun.run(500);
        AppRun.run(500);
        // The event carries the tile's view id, the same as a tap on the net-safe tile.
        EventBusHolder.getInstance().post(new Event("home_click", R.id.home_main_internet_scan_vg));
        AppRun.run(200);
        // Read from the application's shadow, since the start comes from no activity the test
        // built.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("home_click opened nothing", open);
        assertEquals(NsMainActivity.class.getName(), open.getComponent().getClassName());
        final Activity scan = Robolectric.buildActivity(NsMainActivity.class, open).setup().get();
        final Intent[] result = new Intent[1];
        // peekNextStartedActivity leaves the intent in place; the one-element array lets the
        // lambda hand it out, and 60000 allows for every check of the scan.
        assertTrue(AppRun.until(() -> (result[0] = shadowOf(scan).peekNextStartedActivity()) != null, 60000));
        assertEquals(NsResultActivity.class.getName(), result[0].getComponent().getClassName());
        return result[0];
    }

    @Test
    public void homeClickOpensTheScanWhichEndsInTheResultScreen() throws Exception {
        // Only the presence of the safe extra is checked here, not its value.
        assertTrue(scanFromHome().hasExtra("safe"));
    }

    @Test
    public void aBookmarkTheGatewayDoesNotFlagIsSafe() throws Exception {
        // Published before the scan so the gateway holds a flagged URL whose host differs from the
        // bookmark.
        AppRun.gateway().publish("badUrls", new JSONObject().put("url", "bad.example.net").put("desprition", "钓鱼网站"));
        // Every query on the browser authority returns the same single url row whatever the uri or
        // selection; the other operations do nothing.
        ShadowContentResolver.registerProviderInternal("browser", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"url"});
                cursor.addRow(new Object[]{"http://news.example.org/"});
                return cursor;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });

        Intent result = scanFromHome();

        // A urlChecks row naming the bookmark's host shows the scan did send it to the gateway.
        assertTrue("checked", AppRun.gateway().table("urlChecks").toString().contains("news.example.org"));
        // The default is false, so this passes only when the extra is set to true.
        assertTrue(result.getBooleanExtra("safe", false));
    }
}
