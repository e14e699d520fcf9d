/*
 * Opens the home screen inside StandardActivity and checks where its entries lead and how it
 * reacts to an intercepted SMS. click empties the queue of started activities, taps a view found
 * by its skin id, waits 600 ms and returns the one intent the tap started, or null. The badge test
 * installs a catch-all handler for uncaught exceptions, so a crash on any thread makes the test
 * fail.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.home.common.common_page.TabPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.soldabex.safe.common.activity.StandardActivity;
import com.soldabex.safe.module.filter.sms.model.entity.KeywordEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Set up fresh by openHome before every test.
     */
    private Activity home;

    private Intent click(String name) {
        // The loop body is empty on purpose: each call removes one queued intent, and the loop
        // stops when the queue is empty.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drop what the home screen started by itself
        }
        // Ids come from the current skin of the app context, not from R, because skins supply the
        // layouts.
        AppRun.click(home.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId(name)));
        AppRun.run(600);
        return shadowOf(home).getNextStartedActivity();
    }

    @Before
    public void openHome() throws Exception {
        AppRun.gateway();
        AppHolder.instance.init();
        home = Robolectric.buildActivity(StandardActivity.class,
                ActivityNavigator.createIntentWithFlags(HomeFragment.class, null, 0)).setup().get();
        AppRun.run(1000);
    }

    @Test
    public void theHomeEntriesOpenTheirPages() {
        Intent mine = click("iv_my");
        assertEquals(TabPageActivity.class.getName(), mine.getComponent().getClassName());
        // The fragment to host inside TabPageActivity travels as its class object in a
        // Serializable extra.
        assertEquals(MinePageFragment.class, mine.getSerializableExtra("launchFragment"));

        assertEquals(MessageCenterFragment.class, click("layout_system_message").getSerializableExtra("main_fragment"));

        Intent guard = click("layout_sms_guard");
        assertEquals(CellularManagerFragment5.class, guard.getSerializableExtra("main_fragment"));
        // The SMS guard opens CellularManagerFragment5 on the tab with index 1, which is passed in
        // a bundle extra.
        assertEquals(1, ((Bundle) guard.getParcelableExtra("main_bundle")).getInt("index"));
    }

    @Test
    public void anInterceptedSmsShowsTheSmsGuardDot() throws Exception {
        AppRun.fresh(SpamSmsDao.class, KeywordDao.class, TpSafeConfigImpl.class, ContactHelper.class);
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        // Exceptions thrown on any thread are collected here instead of being lost on a worker
        // thread, so they can be asserted at the end.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(e));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS);
        KeywordEntity keyword = new KeywordEntity();
        // The keyword appears in the body of the message sent below, which is what makes that SMS
        // intercepted.
        keyword.keyword = "周末";
        KeywordDao.getInstance().insert(keyword);
        View dot = home.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("iv_sms_guard_message_red_dot"));
        // The dot must start hidden, or the later check would prove nothing.
        assertEquals(View.GONE, dot.getVisibility());

        SmsFilterTest.receive(RuntimeEnvironment.getApplication(), "13700001111", "周末一起吃饭吗");

        // the badge refresh follows 200 ms after the count, on the clock that the main looper runs
        assertTrue(AppRun.until(() -> { AppRun.run(100); return dot.getVisibility() == View.VISIBLE; }, 20000));
        AppRun.run(500);
        // An empty list means no thread failed while the SMS was handled.
        assertEquals(List.of(), failures); // no view was touched from a worker thread
    }
}
