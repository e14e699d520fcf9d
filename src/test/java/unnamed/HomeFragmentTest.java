package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.home.common.common_page.TabPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.soldabex.safe.common.activity.StandardActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private Activity home;

    private Intent click(String name) {
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drop what the home screen started by itself
        }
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
        assertEquals(MinePageFragment.class, mine.getSerializableExtra("launchFragment"));

        assertEquals(MessageCenterFragment.class, click("layout_system_message").getSerializableExtra("main_fragment"));

        Intent guard = click("layout_sms_guard");
        assertEquals(CellularManagerFragment5.class, guard.getSerializableExtra("main_fragment"));
        assertEquals(1, ((Bundle) guard.getParcelableExtra("main_bundle")).getInt("index"));
    }
}
