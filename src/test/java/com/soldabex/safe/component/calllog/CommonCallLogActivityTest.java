/*
 * Checks that the call-log picker adds the chosen caller to the black list. Permissions and the
 * call-log provider shared from ScanResultActivityTest are set up, then the activity is opened
 * with type "black". The test waits for two rows, clicks the row showing 95123456 and presses
 * commit. Only that number must be black-listed, and the activity must finish.
 */
package com.soldabex.safe.component.calllog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.CallLog;
import android.view.View;
import android.widget.ListView;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.module.callscan.presenter.ScanResultActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BlackListDao;

@RunWith(RobolectricTestRunner.class)
public class CommonCallLogActivityTest {

    @Before
    public void freshAppData() throws Exception {
        // Each test starts from freshly reset app data and settings, so list entries from earlier
        // tests cannot satisfy or break the assertions.
        AppRun.fresh(unnamed.SpamCallDao.class, unnamed.SpamSmsDao.class, unnamed.BlackListDao.class, unnamed.WhiteListTable.class, unnamed.RedListDao.class, unnamed.KeywordDao.class, unnamed.CallFilterStrategy.class, unnamed.TpSafeConfigImpl.class, unnamed.ReportDatabaseHelper.class, unnamed.ContactHelper.class);
    }


    @Test
    public void aCallPickedFromTheLogIsAddedToTheBlackList() throws Exception {
        // Permissions and the provider are in place before the activity is built, since the list
        // is filled from the call log right after creation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(ScanResultActivityTest.CallLogProvider.class, CallLog.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonCallLogActivity.class).putExtra("type", "black");
        Activity activity = Robolectric.buildActivity(CommonCallLogActivity.class, intent).setup().get();
        ListView list = activity.findViewById(activity.getResources().getIdentifier("add_from_call_list", "id", activity.getPackageName()));
        // Waits up to 5000 ms for both call-log rows to be laid out; without the wait the row
        // search below could see no children.
        assertTrue(AppRun.until(() -> list.getChildCount() == 2, 5000));

        View fraudRow = null;
        // The loop keeps the last matching row; if no row shows 95123456, fraudRow stays null and
        // the click has nothing to select.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.textsOf(list.getChildAt(i)).contains("95123456")) {
                fraudRow = list.getChildAt(i);
            }
        }
        AppRun.click(fraudRow);
        // Looper time between the row click and the commit lets the selection take effect before
        // the commit reads it.
        AppRun.run(200);
        AppRun.click(activity.findViewById(activity.getResources().getIdentifier("btn_from_call_commit", "id", activity.getPackageName())));
        AppRun.run(500);

        assertNotNull(BlackListDao.getInstance().queryFirst("95123456"));
        // The other number was listed but not picked, so it must stay off the black list.
        assertNull(BlackListDao.getInstance().queryFirst("13912345678"));
        assertTrue(activity.isFinishing());
    }
}
