/*
 * Stores one call-recording row and opens the recordings page the way the home tile does. It then
 * waits until the row's display name appears on screen. Only the database row is written, with no
 * file at its path, so this checks the listing alone.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.module.callrecorder.model.CallRecordEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallRecordFragmentTest {

    @Before
    public void freshAppData() throws Exception {
        AppRun.fresh(CallRecordDao.class);
    }

    @Test
    public void aStoredRecordingIsListed() throws Exception {
        CallRecordEntity record = new CallRecordEntity();
        record.setPhoneNumber("13800138000");
        record.setDisplayName("张三");
        // Date, duration and path just fill the row; the assertion looks for the display name
        // only.
        record.setDate(System.currentTimeMillis() - 60000);
        record.setDuration(65000);
        record.setFilepath("/sdcard/record/13800138000/1.record");
        CallRecordDao.getInstance().insert(record);

        // What the home tile opens (HomeTileClickListener: ActivityNavigator.startActivity(…, CallRecordFragment.class))
        Intent intent = ActivityNavigator.createIntent(CallRecordFragment.class);
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();

        // Polls up to 5 s because the page fills its list after setup. On timeout the page's texts
        // become the failure message.
        assertTrue(AppRun.texts(activity).toString(), AppRun.until(() -> AppRun.texts(activity).contains("张三"), 5000));
    }
}
